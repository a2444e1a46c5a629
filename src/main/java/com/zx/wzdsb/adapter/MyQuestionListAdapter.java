/*
 * Displays the user's questions in swipeable item_my_question rows via the swipe library's
 * RecyclerSwipeAdapter. Tapping the surface opens QuestionDetailActivity with the question id. The
 * action view calls MyQuestionActivity.deleteQuestion with the row's position, so the activity
 * carries out the delete. setData swaps in a new list and rebinds every row.
 */
package com.zx.wzdsb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.QuestionDetailActivity;
import com.zx.wzdsb.activity.MyQuestionActivity;
import com.zx.wzdsb.bean.MyQuestionListBean;

import java.util.List;

/** The user's own questions; swiping a row offers delete, a tap opens the question. */
public class MyQuestionListAdapter extends RecyclerSwipeAdapter<MyQuestionListAdapter.SwipeViewHolder> {

    private List<MyQuestionListBean.DataBean> items;
    /**
     * The concrete activity type is needed for the deleteQuestion call; the same reference is the
     * context for inflation and for starting the detail screen.
     */
    private MyQuestionActivity activity;

    public MyQuestionListAdapter(MyQuestionActivity activity) {
        this.activity = activity;
    }

    public void setData(List<MyQuestionListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the child that acts as the swipe layout, the same for every row.
        return R.id.swipe;
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwipeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_question, parent, false));
    }

    @Override
    public void onBindViewHolder(final SwipeViewHolder holder, int position) {
        final MyQuestionListBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        holder.llSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(activity, item.getId());
            }
        });
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, so deleting an earlier row does not make this
                // button target the wrong question.
                activity.deleteQuestion(holder.getAdapterPosition());
            }
        });
        // Hands the row to the library's item manager, which restores its open or closed state for
        // this position after recycling.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class SwipeViewHolder extends RecyclerView.ViewHolder {
        View llSurface;
        TextView tvTitle, tvContent, tvAction;

        SwipeViewHolder(View itemView) {
            super(itemView);
            llSurface = itemView.findViewById(R.id.ll_surface);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvAction = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }
}
