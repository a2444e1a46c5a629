/*
 * Lists the job seeker's resumes by title in item_resume rows. Row taps go through the host
 * activity: the resume id is passed to openResumeDetail on MyResumeActivity together with the
 * context. The list given to the constructor can later be replaced with setData, which redraws.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.MyResumeActivity;
import com.zx.wzdsb.bean.MyResumeBean;

import java.util.List;

/** The job seeker's own resumes; a row opens the resume through MyResumeActivity. */
public class ResumeAdapter extends RecyclerView.Adapter<ResumeAdapter.ResumeViewHolder> {

    private List<MyResumeBean.DataBean> items;
    /**
     * Cast to MyResumeActivity on every tap, so the adapter must be built from that activity.
     */
    private Context context;

    public ResumeAdapter(List<MyResumeBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Swaps the list reference and redraws all rows; null shows none.
     */
    public void setData(List<MyResumeBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ResumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResumeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_resume, parent, false));
    }

    @Override
    public void onBindViewHolder(ResumeViewHolder holder, int position) {
        // Final so that the click listener captures this row's resume id.
        final MyResumeBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyResumeActivity) context).openResumeDetail(context, item.getResume_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class ResumeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ResumeViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
