/*
 * Shows the picked image paths in a grid, followed by one add cell while fewer than five are held.
 * Both the item count and the view type are derived from urls.size(): positions below the size are
 * images, and the position equal to it is the add cell. The add cell launches MultiImageSelector
 * for the remaining slots, with results returning to PictureSelectActivity under its REQUEST_CODE.
 * Image taps update coverPosition and report it to the listener. Delete taps pass the row position
 * to activity.removeImage; the adapter never edits urls itself.
 */
package com.zx.wzdsb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.PictureSelectActivity;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * The chosen images (at most five) and, while there is room, an add cell that opens the image
 * picker for PictureSelectActivity. Tapping an image makes it the cover; its delete removes it.
 */
public class PictureSelectAdapter extends RecyclerView.Adapter<PictureSelectAdapter.PictureViewHolder> {

    public interface OnCoverSelectListener {
        void onCoverSelected(int coverPosition);
    }

    /**
     * Cap on held images; it bounds both the item count and how many the picker may return.
     */
    private static final int MAX_IMAGES = 5;
    /**
     * TYPE_ADD is only ever produced for position == urls.size(), the trailing cell.
     */
    private static final int TYPE_IMAGE = 0, TYPE_ADD = 1;

    private PictureSelectActivity activity;
    private List<String> urls;
    /**
     * Index into urls of the cover image, starting at 0. It is not adjusted here when urls
     * changes; setCoverPosition overrides it and redraws every row.
     */
    private int coverPosition;
    private OnCoverSelectListener listener;

    public PictureSelectAdapter(PictureSelectActivity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    /**
     * Redraws every cell, so the old cover loses its label and the new one gains it.
     */
    public void setCoverPosition(int coverPosition) {
        this.coverPosition = coverPosition;
        notifyDataSetChanged();
    }

    public void setOnCoverSelectListener(OnCoverSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference; the item count and the presence of the add cell are recomputed
     * from the new size on the redraw.
     */
    public void setData(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 urls, positions 0 to 2 are images and position 3 is the add cell.
        return position < urls.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_IMAGE ? R.layout.item_picture_select : R.layout.item_picture_add;
        return new PictureViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests MAX_IMAGES - urls.size() more images, e.g. 2 when 3 are held, so
                    // the picked total cannot exceed five. The camera is off and multi-select is
                    // on.
                    MultiImageSelector.create(activity)
                            .showCamera(false)
                            .count(MAX_IMAGES - urls.size())
                            .multi()
                            .start(activity, PictureSelectActivity.REQUEST_CODE);
                }
            });
            // The add cell has no image, cover label or delete, so binding stops here.
            return;
        }
        String url = urls.get(position);
        // picked images are local paths, the ones already published are urls
        RowUtil.showImage(holder.ivImg, url.startsWith("http") ? url : "file://" + url);
        // Visibility is set both ways because a recycled cell may have shown the label for another
        // position.
        holder.tvCover.setVisibility(position == coverPosition ? View.VISIBLE : View.GONE);
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the bound position, which
                // can be stale after items are inserted or removed.
                coverPosition = holder.getAdapterPosition();
                listener.onCoverSelected(coverPosition);
                // A full redraw is needed so that the previous cover cell hides its label.
                notifyDataSetChanged();
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.removeImage(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 4 urls give 5 cells (4 images plus the add cell); 5 urls give 5 cells with no
        // add cell.
        return urls.size() < MAX_IMAGES ? urls.size() + 1 : urls.size();
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvCover, tvDelete;

        PictureViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvCover = (TextView) itemView.findViewById(R.id.tv_cover);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
