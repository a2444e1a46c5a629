/*
 * Binds the user's packages into item_present_meal rows showing the name and an expiry date
 * formatted by RowUtil.date. The type string fixed at construction decides, for every row alike,
 * whether the upgrade button shows. Its click passes the row's plan id to upgradeMeal on the
 * hosting SetMealActivity.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.SetMealActivity;
import com.zx.wzdsb.bean.MySetmealPresentBean;

import java.util.List;

/** The user's packages: type "1" current ones, which can be upgraded, "2" expired ones. */
public class PresentMealAdapter extends RecyclerView.Adapter<PresentMealAdapter.MealViewHolder> {

    private List<MySetmealPresentBean.DataBean> items;
    /**
     * The upgrade handler casts this to SetMealActivity, so the adapter must be built from that
     * activity.
     */
    private Context context;
    /**
     * Compared only against "1"; any other value, null included, hides the upgrade button on all
     * rows.
     */
    private String type;

    public PresentMealAdapter(Context context, List<MySetmealPresentBean.DataBean> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MealViewHolder(LayoutInflater.from(context).inflate(R.layout.item_present_meal, parent, false));
    }

    @Override
    public void onBindViewHolder(MealViewHolder holder, int position) {
        // Final so that the upgrade listener captures this row's plan id.
        final MySetmealPresentBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getName());
        // RowUtil.date turns seconds into yyyy-MM-dd; a non-numeric end time is shown unchanged
        // after the prefix.
        holder.tvTime.setText("到期：" + RowUtil.date(item.getEnd_time()));
        holder.tvUpgrade.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is GONE; a gone view takes no taps, so
        // only type "1" rows can trigger an upgrade.
        holder.tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SetMealActivity) context).upgradeMeal(context, item.getPlan_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class MealViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTime, tvUpgrade;

        MealViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvUpgrade = (TextView) itemView.findViewById(R.id.tv_upgrade);
        }
    }
}
