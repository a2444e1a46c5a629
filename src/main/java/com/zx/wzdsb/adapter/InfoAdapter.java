/*
 * Binds each entry of the caller's list to an item_info row showing its title, the poster's
 * nickname and create_time through RowUtil.date. Rows have no click handling. Since there is no
 * setter, the owner changes the list in place and must notify the adapter itself.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.SeniorMemberInfoBean;

import java.util.List;

/** Posts published by an agency's staff. */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {

    /**
     * Null is tolerated: getItemCount returns zero, so no row is bound.
     */
    private List<SeniorMemberInfoBean.DataBean> items;
    private Context context;

    public InfoAdapter(List<SeniorMemberInfoBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, so rows take that
        // context's theme.
        return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        SeniorMemberInfoBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvName.setText(item.getNickname());
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvName, tvTime;

        InfoViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
