/*
 * Presents job entries as item_job rows with title, company and salary, and sends a tap to
 * RecruitDetailActivity, identified only by the entry's enterprise_id. The adapter keeps the
 * constructor's list by reference and has no setter.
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
import com.zx.wzdsb.bean.UrgentJobBean;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.JobViewHolder> {

    private List<UrgentJobBean> items;
    private Context context;

    public JobListAdapter(List<UrgentJobBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for correct layout params but not attached; RecyclerView
        // attaches it.
        return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job, parent, false));
    }

    @Override
    public void onBindViewHolder(JobViewHolder holder, int position) {
        // Captured by the click listener; rebinding a recycled holder installs a fresh listener
        // for the new item.
        final UrgentJobBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvCompany.setText(item.getCompany());
        holder.tvSalary.setText(item.getSalary());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitDetailActivity.start(context, item.getEnterprise_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows; since there is no setter, a list supplied later needs a new
        // adapter.
        return items == null ? 0 : items.size();
    }

    static class JobViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvCompany, tvSalary;

        JobViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_salary);
        }
    }
}
