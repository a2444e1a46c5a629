/*
 * Binds each invitation to an item_job_invite row with company, message and create_time formatted
 * by RowUtil.date. A tap passes the invitation's enterprise_id to RecruitDetailActivity. The list
 * comes only through the constructor and is kept by reference, so updates mean editing that list
 * and notifying this adapter.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.bean.JobInviteBean;

import java.util.List;

/** Interview invitations the job seeker received; a row opens the inviting company. */
public class JobInviteAdapter extends RecyclerView.Adapter<JobInviteAdapter.InviteViewHolder> {

    private List<JobInviteBean.DataBean> items;
    private Context context;

    public JobInviteAdapter(List<JobInviteBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // layout params.
        return new InviteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        // Final for capture by the listener; each bind replaces the previous listener, so a
        // recycled row never opens the company of the row it showed before.
        final JobInviteBean.DataBean item = items.get(position);
        holder.tvCompany.setText(item.getCompany());
        holder.tvMsg.setText(item.getMsg());
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitDetailActivity.start(context, item.getEnterprise_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from being called on it.
        return items == null ? 0 : items.size();
    }

    static class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView tvCompany, tvMsg, tvTime;

        InviteViewHolder(View itemView) {
            super(itemView);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
