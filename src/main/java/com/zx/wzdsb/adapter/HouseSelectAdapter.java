/*
 * Shows one item_house_select row per name in the given list and, on a tap, opens
 * HouseListActivity for that item's id. The title and saleType given to the constructor are
 * forwarded unchanged with every tap, so all rows of one adapter share them.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.HouseListActivity;
import com.zx.wzdsb.bean.HouseSelectIdBean;

import java.util.List;

public class HouseSelectAdapter extends RecyclerView.Adapter<HouseSelectAdapter.SelectViewHolder> {

    private List<HouseSelectIdBean.DataBean> items;
    private Context context;
    /**
     * Set once in the constructor; there is no setter, so a different title or sale type needs a
     * new adapter.
     */
    private String title, saleType;

    public HouseSelectAdapter(List<HouseSelectIdBean.DataBean> items, Context context, String title, String saleType) {
        this.items = items;
        this.context = context;
        this.title = title;
        this.saleType = saleType;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_select, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        final HouseSelectIdBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id differs between rows; the fixed "1" and the empty last argument are
                // the same for every tap.
                HouseListActivity.start(context, item.getId(), saleType, "1", title, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        SelectViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
