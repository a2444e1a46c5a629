/*
 * Lists the user's job posts, each with a title, a creation time and a checkbox shown only while
 * the editing flag is on. Selection is stored in each DataBean's select flag, so it outlives view
 * recycling and can be read back from the list the caller passed in. Entering edit mode clears
 * every flag; taps then toggle one bean at a time, and taps outside edit mode do nothing.
 */
package com.zx.wzdsb.adapter.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.adapter.RowUtil;
import com.zx.wzdsb.bean.MyPublishRecruitBean;

import java.util.List;

/** The user's job posts; in edit mode a tap selects a row for deletion. */
public class MyPublishRecruitAdapter extends RecyclerView.Adapter<MyPublishRecruitAdapter.PublishViewHolder> {

    private List<MyPublishRecruitBean.DataBean> items;
    private Context context;
    private boolean editing;

    public MyPublishRecruitAdapter(List<MyPublishRecruitBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setData(List<MyPublishRecruitBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // the selection survives leaving edit mode, the fragment deletes what is selected after that
    public void setEditMode(boolean editing) {
        this.editing = editing;
        if (editing) {
            // Throws a NullPointerException if no list was ever given, unlike getItemCount, which
            // treats null as empty.
            for (MyPublishRecruitBean.DataBean item : items) {
                item.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishViewHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_recruit, parent, false));
    }

    @Override
    public void onBindViewHolder(final PublishViewHolder holder, int position) {
        final MyPublishRecruitBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
        holder.cbSelect.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Read from the bean on each bind, so a recycled row never keeps the check mark of the row
        // it showed before.
        holder.cbSelect.setChecked(item.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is reattached on every bind and reads editing only when tapped, so a
                // mode switch takes effect even for rows already on screen.
                if (editing) {
                    item.setSelect(!item.isSelect());
                    holder.cbSelect.setChecked(item.isSelect());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class PublishViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        TextView tvTitle, tvTime;

        PublishViewHolder(View itemView) {
            super(itemView);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
