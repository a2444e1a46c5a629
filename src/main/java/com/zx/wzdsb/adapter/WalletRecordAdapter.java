/*
 * Binds a list of wallet record beans to rows of item_wallet_record, showing each record's title,
 * amount and creation time. The adapter keeps the caller's list by reference and never copies it,
 * so whoever changes that list must call the RecyclerView notify methods afterwards. A null list
 * gives zero rows rather than failing.
 */
package com.zx.wzdsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.WalletBalanceBean;

import java.util.List;

/** The wallet's transaction records. */
public class WalletRecordAdapter extends RecyclerView.Adapter<WalletRecordAdapter.RecordViewHolder> {

    private List<WalletBalanceBean.DataBean> items;
    private Context context;

    public WalletRecordAdapter(Context context, List<WalletBalanceBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        WalletBalanceBean.DataBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvMoney.setText(item.getMoney());
        // The raw create_time goes through RowUtil.date before display; this adapter does no
        // formatting of its own.
        holder.tvTime.setText(RowUtil.date(item.getCreate_time()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only has to set text.
     */
    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvMoney, tvTime;

        RecordViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
