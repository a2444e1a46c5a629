/*
 * Feeds the user's answers into swipeable item_my_answer rows built on the swipe library's
 * RecyclerSwipeAdapter. Each row's surface view opens AnswerDetailActivity. Its action view calls
 * the owning MyAnswerActivity's deleteAnswer with the row's position, so the activity does the
 * deletion and the list update. setItems replaces the list and rebinds all rows.
 */
package com.zx.wzdsb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.AnswerDetailActivity;
import com.zx.wzdsb.activity.MyAnswerActivity;
import com.zx.wzdsb.bean.MyAnswerListBean;

import java.util.List;

/** The user's answers (under their question's title); swiping a row offers delete, a tap opens the answer. */
public class MyAnswerListAdapter extends RecyclerSwipeAdapter<MyAnswerListAdapter.SwipeViewHolder> {

    private List<MyAnswerListBean.DataBean> items;
    /**
     * Typed as MyAnswerActivity, not Context, because the delete button calls its deleteAnswer
     * method; it also serves as the inflation and launch context.
     */
    private MyAnswerActivity activity;

    public MyAnswerListAdapter(MyAnswerActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<MyAnswerListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwipeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(final SwipeViewHolder holder, int position) {
        final MyAnswerListBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        holder.llSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDetailActivity.start(activity, item.getId());
            }
        });
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped, not captured at bind time, so it
                // stays correct after earlier rows have been removed.
                activity.deleteAnswer(holder.getAdapterPosition());
            }
        });
        // Registers the row with the library's item manager, so its open or closed swipe state
        // follows the position when the holder is recycled.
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
