/*
 * Lists companies from an attached search in a RecyclerView, showing name and address and opening
 * CompanyDetailActivity with the company id on tap. The constructor's list is shown directly, and
 * a null list gives zero rows.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.CompanyDetailActivity;
import com.zx.wzdsb.bean.AttachedSearchCompanyBean;

import java.util.List;

/** Companies found by the agent's search; a row opens the company's profile. */
public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.CompanyViewHolder> {

    private List<AttachedSearchCompanyBean.DataBean> items;
    /**
     * Used only to start the detail screen; rows are inflated with the parent's context instead.
     */
    private Context context;

    public CompanyListAdapter(List<AttachedSearchCompanyBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        final AttachedSearchCompanyBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getName());
        holder.tvAddress.setText(item.getAddress());
        // Set again on every bind so a recycled row always opens the company it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyDetailActivity.start(context, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be created before any data arrives.
        return items == null ? 0 : items.size();
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAddress;

        CompanyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
