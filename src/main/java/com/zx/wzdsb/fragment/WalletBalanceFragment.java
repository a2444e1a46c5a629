/*
 * Shows the wallet balance, an optional note about expiring discounted top-up money, and a paged
 * list of wallet records, and routes taps to load more, recharge or transfer. requestBalance posts
 * the current page and shows the loading indicator. onResponse parses the reply, and bindData
 * fills the views, appends records and hides the indicator. onResume resets page and dataList and
 * requests again, so each return to the screen reloads from the first page. The adapter is created
 * on the first successful bind and only notified after that.
 */
package com.zx.wzdsb.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.activity.RechargeActivity;
import com.zx.wzdsb.activity.SeniorMemberActivity;
import com.zx.wzdsb.adapter.WalletRecordAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.WalletBalanceBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletBalanceFragment extends BaseFragment implements HttpCallback {
    @BindView(R.id.balance_tv_money)
    TextView balanceTvMoney;

    @BindView(R.id.wallet_rv_balance)
    RecyclerView walletRvBalance;

    @BindView(R.id.balance_ll_more)
    LinearLayout balanceLlMore;

    @BindView(R.id.walletbalance_tv_more)
    TextView walletbalanceTvMore;

    @BindView(R.id.balance_ll_recharge)
    LinearLayout balanceLlRecharge;

    @BindView(R.id.balance_ll_transfer)
    LinearLayout balanceLlTransfer;

    @BindView(R.id.tv_discount_info)
    TextView tvDiscountInfo;

    private HttpRequester httpClient = new DefaultHttpRequester();
    private final int typeBalance = 0;
    private Gson gson = new Gson();
    private WalletBalanceBean balanceBean;
    private List<WalletBalanceBean.DataBean> dataList = new ArrayList<>();
    private WalletRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page cursor as a string; it is replaced by the server's page after each reply that brings a
     * new page.
     */
    private String page = "0";

    @Override
    public void onResume() {
        super.onResume();
        // Reset before the request so bindData appends to an empty list; notifying the adapter
        // empties the visible rows right away rather than after the reply.
        page = "0";
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestBalance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_balance, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        //初始化layoutManger
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        walletRvBalance.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initTitle() {
        requestBalance();
    }

    private void requestBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("page", page);
        httpClient.request(typeBalance, "http://new.service.example/Wallet/my_wallet", params, this);
        // Every path through onResponse and onError hides this indicator again.
        showLoading();
    }

    @Override
    public void onResponse(int requestType, String json) {
        switch (requestType) {
            case typeBalance:
                balanceBean = gson.fromJson(json, WalletBalanceBean.class);
                // ret "1001" leads to bindData; otherwise the code field is toasted and loading is
                // hidden.
                if (balanceBean.getRet().equals("1001")) {
                    bindData();
                } else {
                    ToastUtil.show(activity, balanceBean.getCode());
                    hideLoading();
                }
                break;
        }
    }

    private void bindData() {
        balanceTvMoney.setText(balanceBean.getCredit());
        if (balanceBean.getDiscount() != null && balanceBean.getDiscount().size() > 0) {
            tvDiscountInfo.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String expire = sdf.format(Long.parseLong(balanceBean.getDiscount().get(0).getExpire() + "000"));
            String balance = balanceBean.getDiscount().get(0).getBalance();
            // Only the first discount entry is shown.
            SpannableStringBuilder builder = new SpannableStringBuilder("其中优惠充值的" + balance + "元将于" + expire + "到期");
            // The prefix "其中优惠充值的" is 7 characters, so the span starts at 7, and the end 8 +
            // balance.length() also takes in the following "元". For balance "50", red and 14sp
            // cover indexes 7 to 9, i.e. "50元".
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red))
                    , 7, 8 + balance.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(sp2px(activity, 14))
                    , 7, 8 + balance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The expiry span starts after the balance and "元将于" (3 characters) and runs for
            // expire.length(). With balance "50" and a 16-character date it covers 12 to 27, which
            // leaves the trailing "到期" unstyled.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red))
                    , 7 + 3 + balance.length(), 7 + 3 + balance.length() + expire.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(sp2px(activity, 14))
                    , 7 + 3 + balance.length(), 7 + 3 + balance.length() + expire.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDiscountInfo.setText(builder);
            Logger.error("TAG", "有优惠余额");
        } else {
            tvDiscountInfo.setVisibility(View.GONE);
            Logger.error("TAG", "无优惠余额");
        }
        // An echoed page means nothing new: the footer reads no more and the records are left
        // unchanged, otherwise the new page's records are appended.
        if (page.equals(balanceBean.getPage())) {
            walletbalanceTvMore.setText("没有更多");
            ToastUtil.show(activity, "已经加载到底了~~~");
        } else {
            page = balanceBean.getPage();
            dataList.addAll(balanceBean.getData());
        }
        // The adapter is built once with dataList; later loads append to that list and only
        // notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new WalletRecordAdapter(activity, dataList);
            walletRvBalance.setAdapter(adapter);
        }
        hideLoading();
    }

    @Override
    public void onError(int requestType, String json) {
        // Only hides the indicator; no message is shown and page stays as it was.
        hideLoading();
    }

    /**
     * Reached through the binding's click listeners; balance_ll_more requests the next page using
     * the current cursor.
     */
    @OnClick({R.id.balance_ll_more, R.id.balance_ll_recharge, R.id.balance_ll_transfer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.balance_ll_more:
                requestBalance();
                break;
            case R.id.balance_ll_recharge:
                RechargeActivity.start(activity);
                break;
            case R.id.balance_ll_transfer:
                SeniorMemberActivity.startAtPage(activity, 1);
                break;
        }
    }


    /**
     * Multiplies by scaledDensity and adds 0.5 before truncating, so it rounds half up: 14sp at
     * 2.75 gives 38.5 + 0.5 = 39.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
