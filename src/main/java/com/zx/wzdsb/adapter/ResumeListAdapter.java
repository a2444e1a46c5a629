/*
 * Binds simple resumes into item_resume_list rows with name, title and two buttons. The type picks
 * the labels for all rows by indexing ACTIONS and DELETES. Both buttons pass only the row's
 * current adapter position to the host, to onItemAction and onItemDelete on ApplyResumeActivity.
 * The host therefore has to map that position back to its own bean.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.ApplyResumeActivity;
import com.zx.wzdsb.bean.SimpleResumeBean;

import java.util.List;

/**
 * The employer's resume lists; type 0 received applications, 1 viewed resumes, 2 invitations sent.
 * Each row's action and delete go back to ApplyResumeActivity.
 */
public class ResumeListAdapter extends RecyclerView.Adapter<ResumeListAdapter.ResumeViewHolder> {

    /**
     * Indexed by type: 0 received, 1 viewed, 2 invitations. Type has to stay in 0..2 or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ACTIONS = {"查看简历", "邀请面试", "拨打电话"};
    /**
     * Parallel to ACTIONS at the same index; e.g. type 0 pairs the first action label with the
     * first delete label.
     */
    private static final String[] DELETES = {"忽略", "删除", "删除"};

    private List<SimpleResumeBean> items;
    /**
     * The constructor casts its context to this, so the adapter can only be created from
     * ApplyResumeActivity.
     */
    private ApplyResumeActivity activity;
    /**
     * Fixed for the adapter's lifetime; one instance shows one list kind.
     */
    private int type;

    public ResumeListAdapter(List<SimpleResumeBean> items, Context context, int type) {
        this.items = items;
        this.activity = (ApplyResumeActivity) context;
        this.type = type;
    }

    @Override
    public ResumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResumeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_resume_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ResumeViewHolder holder, int position) {
        SimpleResumeBean item = items.get(position);
        holder.tvName.setText(item.getName());
        holder.tvTitle.setText(item.getTitle());
        holder.tvAction.setText(ACTIONS[type]);
        holder.tvDelete.setText(DELETES[type]);
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, so it stays correct after rows above were removed.
                activity.onItemAction(holder.getAdapterPosition());
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onItemDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ResumeViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTitle, tvAction, tvDelete;

        ResumeViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAction = (TextView) itemView.findViewById(R.id.tv_action);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
