/*
 * Lists newspaper edition titles in item_press_publish rows; tapping a row starts PdfViewActivity
 * with that edition's url. The list is held by reference and refresh only redraws, so callers
 * change that same list and then call refresh.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.PdfViewActivity;
import com.zx.wzdsb.bean.PressPublishBean;

import java.util.List;

/** Newspaper editions; a row opens the edition's PDF. */
public class PressPublishAdapter extends RecyclerView.Adapter<PressPublishAdapter.EditionViewHolder> {

    /**
     * The caller's own list, with no copy made; edits to it show after refresh.
     */
    private List<PressPublishBean.DataBean> items;
    private Context context;

    public PressPublishAdapter(List<PressPublishBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Redraws every row without replacing items, for use after entries were added or removed in
     * the shared list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public EditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_press_publish, parent, false));
    }

    @Override
    public void onBindViewHolder(EditionViewHolder holder, int position) {
        // Final so that the click listener captures this row's edition url.
        final PressPublishBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PdfViewActivity.start(context, item.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn until data is supplied.
        return items == null ? 0 : items.size();
    }

    static class EditionViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        EditionViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
