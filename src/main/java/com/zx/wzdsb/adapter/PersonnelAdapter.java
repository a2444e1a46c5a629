/*
 * Binds PersonnelBean resumes into item_personnel rows that show name, title and salary. Each bind
 * attaches two click handlers that capture that row's bean. A row tap starts ResumeDetailActivity
 * with the resume id. A tv_view tap hands the same id to requestPromotionPrice on the
 * personnelFragment of the hosting activity. The list is kept by reference, so the caller's later
 * edits appear only once the adapter is notified.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.RecruitListActivity;
import com.zx.wzdsb.activity.ResumeDetailActivity;
import com.zx.wzdsb.bean.PersonnelBean;

import java.util.List;

/** Resumes found by the employer's talent search; a row opens the resume, "下载简历" pays to view it. */
public class PersonnelAdapter extends RecyclerView.Adapter<PersonnelAdapter.PersonnelViewHolder> {

    private List<PersonnelBean> items;
    /**
     * Used both to inflate rows and as the click host; the tv_view handler casts it to
     * RecruitListActivity, so the adapter has to be built with that activity as its context.
     */
    private Context context;

    public PersonnelAdapter(List<PersonnelBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public PersonnelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonnelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personnel, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonnelViewHolder holder, int position) {
        // Final so that both anonymous listeners capture this row's bean. Handlers are replaced on
        // every bind, so a recycled view never keeps an earlier row's resume id.
        final PersonnelBean item = items.get(position);
        holder.tvName.setText(item.getName());
        holder.tvTitle.setText(item.getTitle());
        holder.tvSalary.setText(item.getSalary());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeDetailActivity.start(context, item.getResume_id());
            }
        });
        holder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RecruitListActivity) context).personnelFragment.requestPromotionPrice(item.getResume_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is supplied.
        return items == null ? 0 : items.size();
    }

    static class PersonnelViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTitle, tvSalary, tvView;

        PersonnelViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            tvView = (TextView) itemView.findViewById(R.id.tv_view);
        }
    }
}
