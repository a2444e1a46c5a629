/*
 * Binds each package in the caller's list to an item_meal row with name, content and a price
 * prefixed by the yuan sign. Rows have no click handling. The list is held by reference without a
 * setter, so changes go through the caller's list plus a notify call.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.AddSetmealBean;

import java.util.List;

/**
 * Service packages on offer: mode 1 to add a package, mode 2 to upgrade plan planId. No request
 * to buy or upgrade one exists in the app, so the rows only show the offer.
 */
public class MealAdapter extends RecyclerView.Adapter<MealAdapter.MealViewHolder> {

    /**
     * May be null; getItemCount then returns zero.
     */
    private List<AddSetmealBean.DataBean> items;
    private Context context;

    public MealAdapter(List<AddSetmealBean.DataBean> items, Context context, int mode, String planId) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's context for inflation, with parent only supplying layout params.
        return new MealViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meal, parent, false));
    }

    @Override
    public void onBindViewHolder(MealViewHolder holder, int position) {
        AddSetmealBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getName());
        holder.tvContent.setText(item.getContent());
        // Plain concatenation: a price of "199" shows as "￥199", and the price text is not
        // reformatted.
        holder.tvPrice.setText("￥" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class MealViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvContent, tvPrice;

        MealViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
