/*
 * Shows questions with title and content in item_question rows, starting empty until setData swaps
 * in a list and redraws. A row tap opens QuestionDetailActivity with that question's id.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.QuestionDetailActivity;
import com.zx.wzdsb.bean.QuestionListBean;

import java.util.List;

/**
 * Built with no list; getItemCount reports 0 until setData supplies one.
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.QuestionViewHolder> {

    private List<QuestionListBean.DataBean> items;
    private Context context;

    public QuestionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the reference and redraws all rows; passing null empties the view.
     */
    public void setData(List<QuestionListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // Final so that the click listener captures this row's question id.
        final QuestionListBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(context, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent;

        QuestionViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
