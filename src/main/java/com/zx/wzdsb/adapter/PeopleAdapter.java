/*
 * Binds staff entries to item_people rows with nickname and phone, plus a transfer button shown
 * only when mode is "2". The button opens TransferMoneyActivity with the member's id and nickname.
 * setData replaces the list, while refresh rebinds rows over the same list for when the owner has
 * edited it in place.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.TransferMoneyActivity;
import com.zx.wzdsb.bean.SeniormemberPeopleBean;

import java.util.List;

/** An agency's staff; in mode "2" (member management) each row can be sent a balance transfer. */
public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.PeopleViewHolder> {

    private List<SeniormemberPeopleBean.DataBean> items;
    private Context context;
    /**
     * Fixed at construction and compared with "2".equals, so a null mode or any other mode hides
     * the button.
     */
    private String mode;

    public PeopleAdapter(List<SeniormemberPeopleBean.DataBean> items, Context context, String mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    public void setData(List<SeniormemberPeopleBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Needed after the shared list is changed directly, since the adapter cannot see such edits on
     * its own.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PeopleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_people, parent, false));
    }

    @Override
    public void onBindViewHolder(PeopleViewHolder holder, int position) {
        final SeniormemberPeopleBean.DataBean item = items.get(position);
        holder.tvName.setText(item.getNickname());
        holder.tvPhone.setText(item.getPhone());
        // Set on every bind, not only when showing, because a recycled holder would otherwise keep
        // the previous row's visibility.
        holder.tvTransfer.setVisibility("2".equals(mode) ? View.VISIBLE : View.GONE);
        // Installed even when the button is gone; a gone view takes no taps, so it only fires in
        // mode "2".
        holder.tvTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferMoneyActivity.startWithMember(context, item.getMember_id(), item.getNickname());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class PeopleViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvTransfer;

        PeopleViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTransfer = (TextView) itemView.findViewById(R.id.tv_transfer);
        }
    }
}
