/*
 * Shows the user's sales as item_my_deal rows with address, area with unit, total price and the
 * buyer as counterpart. setData swaps the list and rebinds. Tapping a row gives the whole deal
 * bean to MyDealDetailActivity. Apart from showing the buyer, it mirrors MyBoughtHouseAdapter.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.MyDealDetailActivity;
import com.zx.wzdsb.bean.MyDealBean;

import java.util.List;

/** Houses the user sold; a row opens the deal's progress. */
public class MySoldHouseAdapter extends RecyclerView.Adapter<MySoldHouseAdapter.DealViewHolder> {

    /**
     * Starts null; getItemCount treats that as an empty list until setData runs.
     */
    private List<MyDealBean.DataBean> items;
    private Context context;

    public MySoldHouseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyDealBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context; parent only supplies layout params, and RecyclerView
        // attaches the row.
        return new DealViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_deal, parent, false));
    }

    @Override
    public void onBindViewHolder(DealViewHolder holder, int position) {
        final MyDealBean.DataBean item = items.get(position);
        holder.tvAddress.setText(item.getAddress());
        // Concatenation: an area of "75" reads "75平方米".
        holder.tvArea.setText(item.getArea() + "平方米");
        holder.tvPrice.setText(item.getTotal_price());
        // For a sale the counterpart is the buyer, so tv_person gets getBuyer.
        holder.tvPerson.setText(item.getBuyer());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full bean is passed rather than an id.
                MyDealDetailActivity.start(context, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class DealViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress, tvArea, tvPrice, tvPerson;

        DealViewHolder(View itemView) {
            super(itemView);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPerson = (TextView) itemView.findViewById(R.id.tv_person);
        }
    }
}
