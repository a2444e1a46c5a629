/*
 * Binds the seeker's application records to a RecyclerView, showing the title, the company and the
 * creation time formatted by RowUtil.date in each row. A tap opens RecruitDetailActivity for the
 * record's enterprise id. The list passed to the constructor is shown as it is, and a null list
 * gives no rows.
 */
package com.zx.wzdsb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.bean.ApplicationRecordBean;

import java.util.List;

/** Jobs the seeker applied to; a row opens the job. */
public class ApplicationRecordAdapter extends RecyclerView.Adapter<ApplicationRecordAdapter.RecordViewHolder> {

    private List<ApplicationRecordBean.DataBean> items;

    public ApplicationRecordAdapter(List<ApplicationRecordBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it twice.
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        final ApplicationRecordBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvCompany.setText(item.getCompany());
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
        // Set again on every bind so a recycled row opens the item it now shows; the view's own
        // context starts the activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitDetailActivity.start(v.getContext(), item.getEnterprise_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvCompany, tvTime;

        RecordViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
