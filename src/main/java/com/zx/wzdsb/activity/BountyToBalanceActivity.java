/*
 * Screen for converting the gold amount in the member record. On load it sets a small-text hint,
 * then fetches the member record and writes the current exchangeable amount into the title. The
 * button sends the typed amount for exchange once it passes a multiple-of-100 check. Both requests
 * share one HttpRequester with this activity as the callback, and onResponse tells them apart by
 * queryCode and exchangeCode. The requester is created in loadData, so the exchange click depends
 * on loadData having run first.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.PersonalDataBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BountyToBalanceActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    protected HttpRequester httpRequest;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.gold_edit)
    EditText goldEdit;
    @BindView(R.id.to_btn)
    Button toBtn;
    /**
     * Request codes are passed to request() and handed back to onResponse; they must differ so the
     * two replies are routed apart.
     */
    private final int queryCode = 10001;
    private final int exchangeCode = 10002;

    public static void start(Context context) {
        Intent intent = new Intent(context, BountyToBalanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bountytobalance);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        SpannableString ss = new SpannableString("请输入兑换赏银数量(100的倍数)");
        // A size of 12 with dip set to true sizes the whole hint in density-independent pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goldEdit.setHint(ss);

        httpRequest = new DefaultHttpRequester();
        Map<String, String> queryMap = new HashMap<>();
        // The same vid key identifies the member in both the query and the exchange request.
        queryMap.put("vid", uniqueId);
        httpRequest.request(queryCode, "http://api.example/Member/index", queryMap, this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case queryCode:
                PersonalDataBean json = new Gson().fromJson(response, PersonalDataBean.class);
                // Only a ret of 1001 counts as success; any other value shows the reply's code
                // field as a toast and leaves the title unchanged.
                if (json.getRet().equals("1001")) {
                    Spannable wordtoSpan = new SpannableString("当前可供兑换的赏银为:" + json.getData().getGold());
                    // The prefix text is 11 characters long, so 0..11 greys the label and 11..end
                    // turns the gold value red. For example, gold 500 turns only the trailing 500
                    // red. The whole line is then sized at 14dp converted to pixels.
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 11, wordtoSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    wordtoSpan.setSpan(new AbsoluteSizeSpan(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 14.0F)), 0, wordtoSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    titleText.setText(wordtoSpan);
                } else {
                    ToastUtil.show(activity, json.getCode());
                }
                break;
            case exchangeCode:
                try {
                    // A JSON reply shows its data field, which is empty text if the field is
                    // absent. A reply that does not parse as JSON is shown raw.
                    JSONObject jsonObject = new JSONObject(response);
                    ToastUtil.show(activity, jsonObject.optString("data"));
                } catch (Exception e) {
                    ToastUtil.show(activity, response);
                }
                break;
        }

    }

    @Override
    public void onError(int requestCode, String response) {
        // Both request codes end here with the same fixed message, and the response text is not
        // shown.
        ToastUtil.show(activity, "网络异常");
    }

    @Override
    @OnClick({R.id.back_layout, R.id.to_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.to_btn:
                // 兑换数量必须是100的倍数
                if (goldEdit.getText().toString().trim().length() == 0 || (Long.valueOf(goldEdit.getText().toString().trim()) % 100) != 0) {
                    ToastUtil.show(activity, "请正确填写兑换赏银");
                } else {
                    Map<String, String> exchangeMap = new HashMap<>();
                    exchangeMap.put("vid", uniqueId);
                    exchangeMap.put("gold", goldEdit.getText().toString());
                    httpRequest.request(exchangeCode, "http://api.example/Wallet/exchangeGold", exchangeMap, this);
                }
                break;
        }
    }
}
