/*
 * Lists followed questions inside swipe layouts from the daimajia swipe library. Each row's
 * surface opens QuestionDetailActivity with the question's qid. The revealed tv_action passes the
 * row's current adapter position to unconcernQuestion on the host activity. mItemManger, the
 * library's item manager, is bound on every bind so that the swipe state follows positions across
 * recycling.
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
import com.zx.wzdsb.activity.MyConcernQuestionActivity;
import com.zx.wzdsb.bean.MyConcernListBean;

import java.util.List;

/** Questions the user follows; swiping a row unfollows, a tap opens the question. */
public class QuestionListAdapter2 extends RecyclerSwipeAdapter<QuestionListAdapter2.SwipeViewHolder> {

    private List<MyConcernListBean.DataBean> items;
    /**
     * Both the inflater context and the target of unfollow taps, so it must be a
     * MyConcernQuestionActivity.
     */
    private MyConcernQuestionActivity activity;

    public QuestionListAdapter2(MyConcernQuestionActivity activity, List<MyConcernListBean.DataBean> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the list and redraws; null is treated as empty by getItemCount.
     */
    public void setData(List<MyConcernListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Every row uses the same swipe layout id, which the library looks up inside each inflated
     * item_my_concern row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwipeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_concern, parent, false));
    }

    @Override
    public void onBindViewHolder(final SwipeViewHolder holder, int position) {
        // Final so that the surface listener captures this row's qid.
        final MyConcernListBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        holder.llSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question is identified by qid here, not by an id field.
                QuestionDetailActivity.start(activity, item.getQid());
            }
        });
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position read at tap time so it stays correct after earlier rows were removed.
                activity.unconcernQuestion(holder.getAdapterPosition());
            }
        });
        // Called after the listeners are set; it ties this recycled view's swipe state to the new
        // position.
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
