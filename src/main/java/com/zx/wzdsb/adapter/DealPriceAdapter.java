/*
 * Fills item_deal_price rows from a list handed in through setData, which replaces the whole list
 * and rebinds every row. Rows have no click handling. Each row shows the name, the area with a
 * unit suffix, the price as given, and the deal time passed through RowUtil.date.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.DealPriceBean;

import java.util.List;

/** Recorded transaction prices of second-hand houses. */
public class DealPriceAdapter extends RecyclerView.Adapter<DealPriceAdapter.PriceViewHolder> {

    /**
     * Null until setData runs; getItemCount reports zero then, so onBindViewHolder is never asked
     * for a row.
     */
    private List<DealPriceBean.DataBean> items;
    private Context context;

    public DealPriceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list only appear after
     * another setData or notify call.
     */
    public void setData(List<DealPriceBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deal_price, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {
        DealPriceBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getName());
        // Plain string concatenation: an area of "89" shows as "89平方米".
        holder.tvArea.setText(item.getArea() + "平方米");
        holder.tvPrice.setText(item.getPrice());
        holder.tvTime.setText(RowUtil.date(item.getDeal_time()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvArea, tvPrice, tvTime;

        PriceViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
