/*
 * Shows services with a cover, title and area name in item_service rows, filled by setData. A row
 * tap opens ServiceDetailActivity with the service id.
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
import com.zx.wzdsb.activity.ServiceDetailActivity;
import com.zx.wzdsb.bean.ServiceListBean;

import java.util.List;

/**
 * Built without data; getItemCount stays 0 until setData supplies a list.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {

    private List<ServiceListBean.DataBean> items;
    private Context context;

    public ServiceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void setData(List<ServiceListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Final so that the click listener captures this row's service id.
        final ServiceListBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvArea.setText(item.getArea_name());
        // Loaded through RowUtil: a stub shows while loading and for an empty url, and the error
        // image shows on failure.
        RowUtil.showImage(holder.ivCover, item.getCover());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceDetailActivity.start(context, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle, tvArea;

        ServiceViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
        }
    }
}
