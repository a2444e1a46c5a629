/*
 * Shows favourite services with a cover image and title. Unlike the sibling adapters it opens
 * nothing itself. A tap reports only the adapter position to the OnItemClickListener, and the bean
 * is not passed. setData swaps the list and redraws.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.ServiceCollectionListBean;

import java.util.List;

/** Favourite local services; a tap goes to the listener the fragment sets. */
public class ServiceCollectionAdapter extends RecyclerView.Adapter<ServiceCollectionAdapter.CollectionViewHolder> {

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's adapter position, not its bean.
         */
        void onItemClick(int position);
    }

    private List<ServiceCollectionListBean.DataBean> items;
    private Context context;
    /**
     * Called on every tap with no null check, so setOnItemClickListener has to be called before
     * rows can be tapped.
     */
    private OnItemClickListener listener;

    public ServiceCollectionAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws; null shows nothing.
     */
    public void setData(List<ServiceCollectionListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(final CollectionViewHolder holder, int position) {
        ServiceCollectionListBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Loaded through RowUtil's shared options, so an empty cover shows the stub and a failed
        // one shows the error image.
        RowUtil.showImage(holder.ivCover, item.getCover());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, so it matches the list after earlier removals.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        CollectionViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
