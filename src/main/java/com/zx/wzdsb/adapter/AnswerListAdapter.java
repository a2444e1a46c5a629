/*
 * Binds answers to a RecyclerView and colours every match of the current keyword red in the answer
 * text; a tap opens AnswerDetailActivity for that answer's id. Both setters replace state and call
 * notifyDataSetChanged, so a new keyword re-marks every visible row. Until setItems is called the
 * list shows no rows.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.AnswerDetailActivity;
import com.zx.wzdsb.bean.AnswerListBean;

import java.util.List;

/** Answers under a question; the question's words are marked in each answer, a row opens the answer. */
public class AnswerListAdapter extends RecyclerView.Adapter<AnswerListAdapter.AnswerViewHolder> {

    private List<AnswerListBean.DataBean> items;
    private Context context;
    /**
     * An empty keyword means nothing is marked; TextUtils.isEmpty treats a null keyword as empty
     * too.
     */
    private String keyword = "";

    public AnswerListAdapter(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setItems(List<AnswerListBean.DataBean> items) {
        // The list is kept by reference, so later changes made outside need another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        final AnswerListBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getNickname());
        holder.tvContent.setText(mark(item.getContent()));
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
        holder.tvPraise.setText(item.getPraise_count() + "赞");
        RowUtil.showImage(holder.ivLogo, item.getLogo());
        // A new listener is set on every bind and captures this row's item, so a recycled view
        // never opens a stale answer.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDetailActivity.start(context, item.getId());
            }
        });
    }

    /**
     * Returns the text unchanged when there is nothing to mark; otherwise returns a
     * SpannableString with one red span per match.
     */
    private CharSequence mark(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            return content;
        }
        SpannableString text = new SpannableString(content);
        // The search restarts after each match, so matches never overlap: keyword "aa" in "aaaa"
        // marks 0 to 2 and 2 to 4, not also 1 to 3.
        for (int i = content.indexOf(keyword); i >= 0; i = content.indexOf(keyword, i + keyword.length())) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match uncoloured.
            text.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class AnswerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName, tvContent, tvTime, tvPraise;

        AnswerViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
        }
    }
}
