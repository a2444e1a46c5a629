/*
 * Shows one deal passed in the starting Intent: price, area, address, parties, payment type, and
 * then a vertical list of trade steps with arrows between them. The step list is picked from
 * UserSession by deal type and payment, using lists that MyDealActivity filled earlier. The deal's
 * step number decides which entries look done, current or still to come.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.AnswerDetailBean;
import com.zx.wzdsb.bean.MyDealBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.DensityUtil;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.List;

public class MyDealDetailActivity extends BaseActivity implements HttpCallback {
    private HttpRequester httpRequester = new DefaultHttpRequester();
    private static final int REQUEST_DETAIL = 0;
    private Gson gson = new Gson();
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_agent)
    LinearLayout llAgent;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    MyDealBean.DataBean dealData;
    /**
     * Vertical margin in pixels for each step label, converted from 5 dp in initViews, which must
     * run before loadData uses it.
     */
    private int margin;

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    /**
     * The bean goes under the key "bean" that loadData reads back with getSerializableExtra, so it
     * must be Serializable.
     */
    public static void start(Context context, MyDealBean.DataBean dataBean) {
        Intent intent = new Intent(context, MyDealDetailActivity.class);
        intent.putExtra("bean", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_deal_detail);
        ButterKnife.bind(this);
        margin = DensityUtil.dp2px(activity, 5.0F);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // The step list below has no deal to draw from unless the activity was started through
        // start.
        dealData = (MyDealBean.DataBean) getIntent().getSerializableExtra("bean");
        tvPrice.setText(dealData.getTotal_price() + "万元");
        tvArea.setText(dealData.getArea() + "平方米");
        tvAddress.setText(dealData.getAddress());
        tvBuy.setText(dealData.getBuyer());
        String payment = "";
        // Payment codes "1" to "4" map to labels. Any other value leaves the payment text empty.
        switch (dealData.getPayment()) {
            case "1":
                payment = "全款";
                break;
            case "2":
                payment = "商业贷款";
                break;
            case "3":
                payment = "公积金贷款";
                break;
            case "4":
                payment = "组合贷款";
                break;
        }
        tvPayment.setText(payment);
        // Type "1" shows the development unit as the seller. Type "2" shows the seller and also
        // reveals the agent and sign-shop rows. For any other type those rows keep their layout
        // visibility.
        if (dealData.getType().equals("1")) {
            tvSell.setText(dealData.getDevelopment_unit());
        } else if (dealData.getType().equals("2")) {
            tvSell.setText(dealData.getSeller());
            llAgent.setVisibility(View.VISIBLE);
            tvAgent.setText(dealData.getAgent());
            llSign.setVisibility(View.VISIBLE);
            tvSign.setText(dealData.getSign_shop());
        }
        // Starts as developerFullSteps, which is also what a type other than "1" or "2" ends up
        // with. Payment "1" counts as full payment, and every other payment value counts as a
        // loan.
        List<String> steps = UserSession.developerFullSteps;
        if (dealData.getType().equals("1") && dealData.getPayment().equals("1")) {//开发商全款
            steps = UserSession.developerFullSteps;
        } else if (dealData.getType().equals("1") && !dealData.getPayment().equals("1")) {//开发商贷款
            steps = UserSession.developerLoanSteps;
        } else if (dealData.getType().equals("2") && dealData.getPayment().equals("1")) {//中介全款
            steps = UserSession.agentFullSteps;
        } else if (dealData.getType().equals("2") && !dealData.getPayment().equals("1")) {//中介贷款
            steps = UserSession.agentLoanSteps;
        }
        // Each step adds a label and then an arrow unless it is the last, so n steps produce 2n-1
        // child views.
        for (int i = 0; i < steps.size(); i++) {
            TextView tvStep = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, margin, 0, margin);
            // Breaking the line before "(" puts any bracketed note on its own line under the step
            // name.
            tvStep.setText(steps.get(i).replace("(", "\n("));
            tvStep.setGravity(Gravity.CENTER);
            tvStep.setTextSize(14);
            // getStep is 1-based. With step 3, indices 0 and 1 are gray_1, index 2 is larger bold
            // blue_deep, and index 3 onward is gray_2.
            if (i < dealData.getStep() - 1) {
                tvStep.setTextColor(getResources().getColor(R.color.gray_1));
            } else if (i == dealData.getStep() - 1) {
                tvStep.setTextColor(getResources().getColor(R.color.blue_deep));
                tvStep.setTextSize(16);
                tvStep.getPaint().setFakeBoldText(true);//加粗
            } else {
                tvStep.setTextColor(getResources().getColor(R.color.gray_2));
            }
            llContent.addView(tvStep, lp);
            if (i != steps.size() - 1) {
                TextView tvArrow = new TextView(activity);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvArrow.setText("↓");
                // The arrow after index i is gray_1 when i is less than the step. With step 3, the
                // arrows after indices 0, 1 and 2 are gray_1, so the arrow leaving the current
                // step already uses the done color.
                if (i < dealData.getStep()) {
                    tvArrow.setTextColor(getResources().getColor(R.color.gray_1));
                } else {
                    tvArrow.setTextColor(getResources().getColor(R.color.gray_2));
                }
                llContent.addView(tvArrow, lp2);
            }
        }

    }

    @Override
    protected void initTitle() {
    }


    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case REQUEST_DETAIL:
                // The response is parsed as AnswerDetailBean. Success does nothing, and failure
                // shows the server's code string.
                AnswerDetailBean bean = gson.fromJson(response, AnswerDetailBean.class);
                if (bean.getRet().equals("1001")) {

                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        hideLoading();
    }
}
