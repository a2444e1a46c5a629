/*
 * Builds one mixed list from ListItemBean rows, where each row's type picks both the layout and
 * how its data is cast. Type 0 rows carry one house bean and show title, area, price and image; a
 * type 1 row carries a list of enterprise beans and gets one tappable name view per company.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read the same type, so a row's type
 * and its data class must stay in step.
 */
package com.zx.wzdsb.adapter.near;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.HouseDetailActivity;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.adapter.RowUtil;
import com.zx.wzdsb.bean.EnterpriselistBean;
import com.zx.wzdsb.bean.ListItemBean;
import com.zx.wzdsb.bean.NearHouseBean;

import java.util.List;

/** Houses near the user (type 0 rows), closed by the nearby companies (a type 1 row); a house opens its detail, a company its jobs. */
public class NearHouseAdapter extends RecyclerView.Adapter<NearHouseAdapter.NearViewHolder> {

    private List<ListItemBean> items;
    private Context context;

    public NearHouseAdapter(List<ListItemBean> items, Fragment fragment) {
        this.items = items;
        // The context is taken from the fragment once, here, so the fragment must already be
        // attached to its activity when the adapter is built; otherwise later inflation has no
        // context.
        this.context = fragment.getActivity();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public NearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the enterprise layout, while binding treats only type 1 as
        // enterprises, so rows are expected to use only 0 and 1.
        int layout = viewType == 0 ? R.layout.item_near_house : R.layout.item_near_enterprises;
        return new NearViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(NearViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Holders are recycled, so the old company names are removed before new ones are
            // added; without this, each rebind would append another copy of the list.
            holder.llEnterprises.removeAllViews();
            for (final EnterpriselistBean enterprise : (List<EnterpriselistBean>) items.get(position).getData()) {
                // Inflating with attachToRoot false and then calling addView gives the name the
                // LinearLayout's layout parameters while adding it exactly once.
                TextView name = (TextView) LayoutInflater.from(context).inflate(R.layout.item_near_enterprise_name, holder.llEnterprises, false);
                name.setText(enterprise.getCompany());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecruitDetailActivity.start(context, enterprise.getEnterprise_id());
                    }
                });
                holder.llEnterprises.addView(name);
            }
            return;
        }
        final NearHouseBean.DataBean item = (NearHouseBean.DataBean) items.get(position).getData();
        holder.tvTitle.setText(item.getTitle());
        holder.tvArea.setText(item.getArea_name());
        holder.tvPrice.setText(item.getPrice());
        RowUtil.showImage(holder.ivImg, item.getImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is always the fixed string "1" for houses opened from this
                // list.
                HouseDetailActivity.start(context, item.getHouse_id(), "1");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class NearViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llEnterprises;
        ImageView ivImg;
        TextView tvTitle, tvArea, tvPrice;

        NearViewHolder(View itemView) {
            super(itemView);
            llEnterprises = (LinearLayout) itemView.findViewById(R.id.ll_enterprises);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
