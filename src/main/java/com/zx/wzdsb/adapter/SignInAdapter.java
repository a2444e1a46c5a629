/*
 * Shows sign-in task rows in a RecyclerView: setItems replaces the list and refreshes,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills title, content and a
 * completed/goal count. Views reach the holder through ButterKnife in SignInViewHolder. After a
 * row's top layout has been measured, its background layout is resized to the same size and offset
 * 4 dp right and down.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.SigninBean;

import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is later replaced by the list reference passed to setItems.
     */
    private List<SigninBean.DataBean.TaskListBean> items;
    private Context context;

    public SignInAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_signin_recycleview_item, parent, false);
        return new SignInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to SignInViewHolder; this holds because onCreateViewHolder only
        // ever creates that type, whatever viewType is.
        SigninBean.DataBean.TaskListBean item = items.get(position);
        ((SignInViewHolder) holder).titleText.setText(item.getTitle());
        ((SignInViewHolder) holder).subTitleText.setText(item.getContent());

        ((SignInViewHolder) holder).bgTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = ((SignInViewHolder) holder).bgTopLayout.getHeight();
                    int width = ((SignInViewHolder) holder).bgTopLayout.getWidth();
                    // These are RelativeLayout params, so bgLayout is expected to sit in a
                    // RelativeLayout. Example: a top layout measured at 300 by 120 px gives
                    // bgLayout 300 by 120 px with 4 dp left and top margins.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                    lp.setMargins(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 4.0F),
                            com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 4.0F),0,0);
                    ((SignInViewHolder) holder).bgLayout.setLayoutParams(lp);
                    ((SignInViewHolder) holder).bgTopLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        );

        // The values are compared with equals: goal 5 and completed 5 shows the completed label
        // and hides progressText, while goal 5 and completed 3 shows "3/5" with progressText
        // visible.
        if(item.getGoal().equals(item.getCompleted())) {
            ((SignInViewHolder) holder).countText.setText("已完成");
            ((SignInViewHolder) holder).progressText.setVisibility(View.GONE);
        }else{
            ((SignInViewHolder) holder).countText.setText(item.getCompleted() + "/" + item.getGoal());
            ((SignInViewHolder) holder).progressText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // After setItems(null) the count is 0, so onBindViewHolder is never asked for a row.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<SigninBean.DataBean.TaskListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class SignInViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.subtitle_text)
        TextView subTitleText;
        @BindView(R.id.count_text)
        TextView countText;
        @BindView(R.id.progress_text)
        TextView progressText;
        @BindView(R.id.bg_layout)
        LinearLayout bgLayout;
        @BindView(R.id.bg_top_layout)
        LinearLayout bgTopLayout;

        public SignInViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
