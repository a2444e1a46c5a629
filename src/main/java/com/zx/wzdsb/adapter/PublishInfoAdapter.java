/*
 * Binds notice beans into item_publish_info rows with a title, a creation date and a state label.
 * The state label is the same for every row and comes only from the type given at construction,
 * not from the bean. Rows have no click handling.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.PublishInfoBean;

import java.util.List;

/** The user's newspaper notices: type "1" running, "2" history. */
public class PublishInfoAdapter extends RecyclerView.Adapter<PublishInfoAdapter.InfoViewHolder> {

    private List<PublishInfoBean.DataBean> items;
    private Context context;
    /**
     * Only "1" selects the running label; every other value, null included, selects the ended
     * label.
     */
    private String type;

    public PublishInfoAdapter(Context context, List<PublishInfoBean.DataBean> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_info, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        PublishInfoBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        // create_time in seconds is shown as yyyy-MM-dd; a non-numeric value is shown as it came.
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
        // The label depends on type alone, so one adapter instance always shows a single state for
        // all rows.
        holder.tvState.setText("1".equals(type) ? "正在登报" : "已结束");
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTime, tvState;

        InfoViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
