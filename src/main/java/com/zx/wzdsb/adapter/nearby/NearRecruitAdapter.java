/*
 * Shows nearby job posts as type 0 rows and a type 1 row listing nearby companies; each row type
 * chooses its own layout in onCreateViewHolder and its own binding branch. Job rows carry a
 * NearRecruitBean.DataBean with title, company and salary, and the company row carries a list of
 * EnterpriselistBean with one tappable name per entry. Every tap, from either kind of row, opens
 * RecruitDetailActivity with an enterprise id, so a job tap leads to its company.
 */
package com.zx.wzdsb.adapter.nearby;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.bean.EnterpriselistBean;
import com.zx.wzdsb.bean.ListItemBean;
import com.zx.wzdsb.bean.NearRecruitBean;

import java.util.List;

/** Jobs near the user (type 0 rows), closed by the nearby companies (a type 1 row); both open the company's jobs. */
public class NearRecruitAdapter extends RecyclerView.Adapter<NearRecruitAdapter.NearViewHolder> {

    private List<ListItemBean> items;
    private Context context;

    public NearRecruitAdapter(List<ListItemBean> items, Fragment fragment) {
        this.items = items;
        // fragment.getActivity() is read once here, so the adapter must be created while the
        // fragment is attached.
        this.context = fragment.getActivity();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public NearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_near_recruit : R.layout.item_near_enterprises;
        return new NearViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(NearViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Recycled holders still hold the previous names, so the container is emptied first;
            // for example, a holder that showed three companies and now binds two would otherwise
            // show five.
            holder.llEnterprises.removeAllViews();
            for (final EnterpriselistBean enterprise : (List<EnterpriselistBean>) items.get(position).getData()) {
                TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.item_near_enterprise_name, holder.llEnterprises, false);
                name.setText(enterprise.getCompany());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecruitDetailActivity.start(context, enterprise.getEnterprise_id());
                    }
                });
                holder.llEnterprises.addView(name);
            }
            return;
        }
        final NearRecruitBean.DataBean item = (NearRecruitBean.DataBean) items.get(position).getData();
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
        return items == null ? 0 : items.size();
    }

    static class NearViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both layouts share this holder, and findViewById leaves a field null when its id is
         * missing from the inflated layout, so each bind branch touches only the views its own
         * layout has.
         */
        LinearLayout llEnterprises;
        TextView tvTitle, tvCompany, tvSalary;

        NearViewHolder(View itemView) {
            super(itemView);
            llEnterprises = (LinearLayout) itemView.findViewById(R.id.ll_enterprises);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_salary);
        }
    }
}
