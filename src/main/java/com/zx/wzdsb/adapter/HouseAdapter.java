/*
 * Lists house entries as item_house rows showing title, area name, price and image. A tap opens
 * HouseDetailActivity for the row's house_id, together with a type derived from requestType.
 * setData replaces the list and rebinds everything, while setRequestType only swaps the field.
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
import com.zx.wzdsb.activity.HouseDetailActivity;
import com.zx.wzdsb.bean.HouseBean;

import java.util.List;

public class HouseAdapter extends RecyclerView.Adapter<HouseAdapter.HouseViewHolder> {

    private List<HouseBean.DataBean> items;
    private Context context;
    /**
     * Read inside the click listener at tap time, not at bind time, so a setRequestType call
     * changes what already-bound rows open, even without a rebind.
     */
    private String requestType;

    public HouseAdapter(List<HouseBean.DataBean> items, Context context, String requestType) {
        this.items = items;
        this.context = context;
        this.requestType = requestType;
    }

    /**
     * Does not notify the adapter, because nothing shown in a row depends on requestType, only the
     * click target.
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setData(List<HouseBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house, parent, false));
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        final HouseBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvArea.setText(item.getArea_name());
        holder.tvPrice.setText(item.getPrice());
        RowUtil.showImage(holder.ivImg, item.getImg());
        // Trace of the type argument: requestType "-1" opens the detail with "1", while "1" or "2"
        // pass through unchanged; a null requestType also passes through as null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is a listing, any other type a wanted notice; favourites ("-1") hold listings
                HouseDetailActivity.start(context, item.getHouse_id(), "-1".equals(requestType) ? "1" : requestType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class HouseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTitle, tvArea, tvPrice;

        HouseViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
