/*
 * Shows the caller's list of enterprise entries as item_enterprise rows with title, company,
 * salary and a logo loaded through RowUtil.showImage. A tap opens RecruitDetailActivity for that
 * row's enterprise_id. The list is fixed at construction and there is no setter, so the owner must
 * edit that same list and notify this adapter to change what is shown.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.bean.EnterpriselistBean;

import java.util.List;

public class EnterpriseListAdapter extends RecyclerView.Adapter<EnterpriseListAdapter.EnterpriseViewHolder> {

    /**
     * Shared with the caller; a null list is allowed and shows as empty.
     */
    private List<EnterpriselistBean> items;
    private Context context;

    public EnterpriseListAdapter(List<EnterpriselistBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public EnterpriseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new EnterpriseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enterprise, parent, false));
    }

    @Override
    public void onBindViewHolder(EnterpriseViewHolder holder, int position) {
        // Final so the click listener below can capture it; rebinding a recycled row installs a
        // new listener, so a tap opens the item currently shown.
        final EnterpriselistBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvCompany.setText(item.getCompany());
        holder.tvSalary.setText(item.getSalary());
        RowUtil.showImage(holder.ivLogo, item.getLogo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitDetailActivity.start(context, item.getEnterprise_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class EnterpriseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvTitle, tvCompany, tvSalary;

        EnterpriseViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_salary);
        }
    }
}
