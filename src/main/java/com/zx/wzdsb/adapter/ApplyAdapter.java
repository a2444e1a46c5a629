/*
 * Shows applicants in a RecyclerView, each row with nickname, phone and the creation time
 * formatted by RowUtil.date. Rows only display data; no click handling is attached.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.SeniorMemberApplyBean;

import java.util.List;

/** People applying to join an agency. */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ApplyViewHolder> {

    /**
     * Kept by reference and never changed here, so callers that edit it must notify the adapter; a
     * null list counts as empty.
     */
    private List<SeniorMemberApplyBean.DataBean> items;
    private Context context;

    public ApplyAdapter(List<SeniorMemberApplyBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's; attachToRoot false
        // leaves adding the row to the RecyclerView.
        return new ApplyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder holder, int position) {
        SeniorMemberApplyBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getNickname());
        holder.tvPhone.setText(item.getPhone());
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ApplyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvTime;

        ApplyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
