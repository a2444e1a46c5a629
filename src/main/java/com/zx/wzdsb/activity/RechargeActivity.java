/*
 * Lets the user top up an account balance. It first checks whether discount packages are offered.
 * It then collects the amount, payment channel and optional invoice and delivery details, creates
 * an order on the server, and pays that order through BeeCloud with Alipay or WeChat. All four
 * server calls go through one HttpRequester with this activity as the callback, and onResponse
 * tells them apart by the request-type constant. The calls run in a fixed chain: initTitle's
 * discount check may trigger the package-settings request, confirm triggers submitRechargeOrder,
 * its response stores orderNo and starts payment, and a successful payment triggers queryPayStatus
 * with that orderNo.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.DiscountInfoBean;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;
import com.zx.wzdsb.view.DiscountItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements HttpCallback{
    @BindView(R.id.recharge_et_money)
    EditText rechargeEtMoney;
    @BindView(R.id.recharge_img_alipay)
    ImageView rechargeImgAlipay;
    @BindView(R.id.recharge_rl_alipay)
    RelativeLayout rechargeRlAlipay;
    @BindView(R.id.recharge_img_wxpay)
    ImageView rechargeImgWxpay;
    @BindView(R.id.recharge_rl_wxpay)
    RelativeLayout rechargeRlWxpay;
    @BindView(R.id.recharge_img_ticket)
    ImageView rechargeImgTicket;
    @BindView(R.id.recharge_ll_back)
    LinearLayout rechargeLlBack;
    @BindView(R.id.recharge_ll_needticket)
    LinearLayout rechargeLlNeedticket;
    @BindView(R.id.recharge_et_title)
    EditText rechargeEtTitle;
    @BindView(R.id.recharge_et_tax)
    EditText rechargeEtTax;
    @BindView(R.id.recharge_ll_ticket)
    LinearLayout rechargeLlTicket;
    @BindView(R.id.recharge_tv_express)
    TextView rechargeTvExpress;
    @BindView(R.id.recharge_tv_myself)
    TextView rechargeTvMyself;
    @BindView(R.id.recharge_ll_address)
    LinearLayout rechargeLlAddress;
    @BindView(R.id.recharge_ll_myselfaddress)
    LinearLayout rechargeLlMyselfaddress;
    @BindView(R.id.recharge_tv_confirm)
    TextView rechargeTvConfirm;
    @BindView(R.id.recharge_et_recipients)
    EditText rechargeEtRecipients;
    @BindView(R.id.recharge_et_tel)
    EditText rechargeEtTel;
    @BindView(R.id.recharge_et_address)
    EditText rechargeEtAddress;
    @BindView(R.id.ll_discount_recharge)
    LinearLayout llDiscountRecharge;
    @BindView(R.id.ll_discount_content)
    LinearLayout llDiscountContent;
    @BindView(R.id.ll_business_member)
    LinearLayout llBusinessMember;
    @BindView(R.id.iv_discount_recharge)
    ImageView ivDiscountRecharge;
    @BindView(R.id.et_business_member)
    EditText etBusinessMember;
    /**
     * Request-type tags passed to httpClient.request and echoed back into onResponse and onError;
     * they must stay distinct, because the switch in onResponse picks the parsing branch by these
     * values alone.
     */
    private final int requestTypeRecharge = 0;
    private final int requestTypePayStatus = 1;
    private final int requestTypeDiscountCheck = 2;
    private final int requestTypeDiscountSettings = 3;
    /**
     * Each UI-state int has a string twin that goes into the order request: payType 0/1 maps to
     * payChannel "1"/"2", needTicket 0/1 maps to invoiceType "1"/"2", and deliveryMode 0/1 maps to
     * deliveryType "1"/"2". The initial values match, and every handler changes both members of a
     * pair together.
     */
    private int payType = 0;//0-支付宝，1-微信
    private int needTicket = 1;//0-要发票，1-不要
    private int discountMode = 1;//1-正常，2-优惠
    private int deliveryMode = 0;//0-自取，1-邮寄
    /**
     * Holds the trimmed amount text read at confirm time and is sent as the order amount; the
     * payment call in onResponse rereads the amount box instead of using this field.
     */
    private String money = "";
    /**
     * Set only by an order response whose ret is "1001", and read later by queryPayStatus.
     */
    private String orderNo;
    private HttpRequester httpClient = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private String payChannel = "1";
    private String invoiceType = "2";
    private String deliveryType = "1";
    private String salesName = "";
    /**
     * Filled by the package-settings response; selectedDiscount is the package whose item is
     * marked selected, the first one by default, and stays null when no packages were loaded.
     */
    private List<DiscountInfoBean.DataBean> discountList;
    private DiscountInfoBean.DataBean selectedDiscount;

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start(Context activity){
        Intent rechargeIntent = new Intent(activity, RechargeActivity.class);
        activity.startActivity(rechargeIntent);
    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, since binding looks up the annotated ids
        // in the content view. BeeCloud credentials and WeChat registration are done here so they
        // exist before any payment request in onResponse, and onDestroy releases them.
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        //1. 设置你在BeeCloud上申请的app id, app secret
        BeeCloud.setAppIdAndSecret(getString(R.string.beeclound_keyid), getString(R.string.beeclound_keysecret));

        //2. 初始化微信支付
        BCPay.initWechatPay(RechargeActivity.this, getString(R.string.Wechat_id));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {
        // Starts the first request of the screen. The loading indicator shown here is hidden again
        // in onResponse when the check says there are no packages, when the check fails, or once
        // the package list arrives, and also in onError.
        showLoading();
        Map<String, String> discountCheckParams = new HashMap<>();
        discountCheckParams.put("vid",uniqueId);
        httpClient.request(requestTypeDiscountCheck,"http://api.example/Pay/booldiscount",discountCheckParams,this);
    }

    /**
     * One handler for every bound clickable view, dispatching on view id. The selection cases set
     * the int state and then call an update helper that restyles the views and sets the matching
     * string.
     */
    @OnClick({R.id.recharge_ll_back,R.id.ll_discount_recharge, R.id.recharge_rl_alipay, R.id.recharge_rl_wxpay, R.id.recharge_ll_needticket, R.id.recharge_tv_myself, R.id.recharge_tv_express, R.id.recharge_tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles discount mode. Turning it on disables the amount box and fills it with the
            // chosen package's pay amount, so a package price cannot be edited; if no package is
            // selected yet, the box keeps its current text until an item is tapped. Turning it off
            // re-enables and clears the box, so a package amount is not left behind as a manual
            // amount.
            case R.id.ll_discount_recharge:
                if (discountMode==1){
                    ivDiscountRecharge.setBackgroundResource(R.drawable.icon_selected);
                    llDiscountContent.setVisibility(View.VISIBLE);
                    llBusinessMember.setVisibility(View.VISIBLE);
                    rechargeEtMoney.setEnabled(false);
                    rechargeEtMoney.setBackgroundColor(getResources().getColor(R.color.lineColor2));
                    if (selectedDiscount != null) {
                        rechargeEtMoney.setText(selectedDiscount.getActual_pay_money());
                    }
                    discountMode=2;
                }else if (discountMode==2){
                    ivDiscountRecharge.setBackgroundResource(R.drawable.icon_select);
                    llDiscountContent.setVisibility(View.GONE);
                    llBusinessMember.setVisibility(View.GONE);
                    rechargeEtMoney.setEnabled(true);
                    rechargeEtMoney.setBackgroundColor(getResources().getColor(R.color.white));
                    rechargeEtMoney.setText("");
                    discountMode=1;
                }
                break;
            case R.id.recharge_ll_back:
                finish();
                break;
            case R.id.recharge_rl_alipay:
                payType = 0;
                updatePayType();
                break;
            case R.id.recharge_rl_wxpay:
                payType = 1;
                updatePayType();
                break;
            // Invoice toggle: needTicket 0 means an invoice is wanted, so the invoice form is
            // shown and invoiceType becomes "1"; tapping again hides the form and sets "2".
            case R.id.recharge_ll_needticket:
                if (needTicket == 0) {
                    rechargeLlTicket.setVisibility(View.GONE);
                    rechargeImgTicket.setBackgroundResource(R.drawable.icon_select);
                    needTicket = 1;
                    invoiceType = "2";
                } else if (needTicket == 1) {
                    rechargeLlTicket.setVisibility(View.VISIBLE);
                    rechargeImgTicket.setBackgroundResource(R.drawable.icon_selected);
                    needTicket = 0;
                    invoiceType = "1";
                }
                break;
            case R.id.recharge_tv_myself:
                deliveryMode = 0;
                updateDeliveryMode();
                break;
            case R.id.recharge_tv_express:
                deliveryMode = 1;
                updateDeliveryMode();
                break;
            // Confirm validates in stages and breaks out of the switch with a toast at the first
            // failure; submitRechargeOrder runs only when every stage passes.
            case R.id.recharge_tv_confirm:
                if (payType != 0 && payType != 1) {
                    ToastUtil.show(activity, "请选择支付方式");
                } else {
                    money = rechargeEtMoney.getText().toString().trim();
                    // Normal mode accepts amounts from 0 to 20000 inclusive. Empty or unparsable
                    // text becomes -1 and is rejected, so "abc" and "" both fail. "0" and "20000"
                    // pass, while "20000.01" fails. Discount mode skips this check because the
                    // amount comes from the package.
                    if (discountMode==1){
                        float amount;
                        try {
                            amount = Float.parseFloat(money);
                        } catch (NumberFormatException e) {
                            amount = -1;
                        }
                        if (money.equals("") || amount < 0) {
                            ToastUtil.show(activity, "请输入正确金额");
                            break;
                        } else if (amount > 20000) {
                            ToastUtil.show(activity, "一次最多充值20000元");
                            break;
                        }
                    }else if (discountMode==2){
                        // Discount mode needs a chosen package and a salesperson name. salesName
                        // is assigned only here, so in normal mode the order sends whatever value
                        // it last held.
                        if (selectedDiscount==null){
                            ToastUtil.show(activity,"请选择优惠套餐");
                            break;
                        }
                        salesName = etBusinessMember.getText().toString().trim();
                        if (salesName.equals("")){
                            ToastUtil.show(activity,"请填写业务人员名称");
                            break;
                        }
                    }


                    // Without an invoice the order is sent straight away. With one, the title must
                    // be non-empty and the taxpayer number must be 15, 18 or 20 characters long:
                    // an 18-character value passes and a 16-character one fails. Mail delivery
                    // also needs the recipient, address and phone filled in.
                    if (invoiceType.equals("2")) {//不需要发票
                        submitRechargeOrder();
                    } else if (invoiceType.equals("1")) {//需要发票
                        if (rechargeEtTitle.getText().toString().trim().equals("")) {
                            ToastUtil.show(activity, "请填写发票抬头");
                            break;
                        }
                        String taxNo = rechargeEtTax.getText().toString().trim();
                        if (taxNo.equals("") || !(taxNo.length() == 15 || taxNo.length() == 18 || taxNo.length() == 20)) {
                            ToastUtil.show(activity, "请输入正确的纳税人识别号");
                            break;
                        } else {
                            if (deliveryType.equals("1")) {//自取
                                submitRechargeOrder();
                            } else if (deliveryType.equals("2")) {//邮寄
                                if (!rechargeEtRecipients.getText().toString().trim().equals("") && !rechargeEtAddress.getText().toString().trim().equals("") && !rechargeEtTel.getText().toString().trim().equals("")) {
                                    submitRechargeOrder();
                                } else {
                                    ToastUtil.show(activity, "请填写完整快递信息");
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the order request from the current fields and views. Invoice and address texts are
     * sent whatever invoiceType and deliveryType say. valuable_charge_id is empty in normal mode
     * and holds the package id in discount mode, where the confirm checks have already ensured
     * selectedDiscount is non-null. The reply is handled in onResponse under requestTypeRecharge.
     */
    private void submitRechargeOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("money", money);
        params.put("type", payChannel);
        params.put("invoice", invoiceType);
        params.put("paytype", "2");
        params.put("invoice_head", rechargeEtTitle.getText().toString().trim());
        params.put("taxpayer", rechargeEtTax.getText().toString().trim());
        params.put("type2", deliveryType);
        params.put("address", rechargeEtAddress.getText().toString().trim());
        params.put("addressee", rechargeEtRecipients.getText().toString().trim());
        params.put("mobile", rechargeEtTel.getText().toString().trim());
        params.put("valuable_charge_id",discountMode==1?"":selectedDiscount.getId());
        params.put("sales_name", salesName);
        httpClient.request(requestTypeRecharge, "http://api.example/Pay/rechargeorder", params, this);
    }

    /**
     * Restyles the two delivery tabs as a paired toggle, shows the address form only for mail, and
     * keeps deliveryType in step with deliveryMode.
     */
    private void updateDeliveryMode() {
        if (deliveryMode == 0) {//自取
            rechargeTvMyself.setTextColor(getResources().getColor(R.color.white));
            rechargeTvExpress.setTextColor(getResources().getColor(R.color.themeRed));
            rechargeTvMyself.setBackgroundResource(R.drawable.text_white_background_red_3dp_left);
            rechargeTvExpress.setBackgroundResource(R.drawable.text_black_background_white_3dp_right);
            rechargeLlAddress.setVisibility(View.GONE);
            rechargeLlMyselfaddress.setVisibility(View.VISIBLE);
            deliveryType = "1";
        }
        if (deliveryMode == 1) {//邮寄
            rechargeTvMyself.setTextColor(getResources().getColor(R.color.themeRed));
            rechargeTvExpress.setTextColor(getResources().getColor(R.color.white));
            rechargeTvMyself.setBackgroundResource(R.drawable.text_black_background_white_3dp_left);
            rechargeTvExpress.setBackgroundResource(R.drawable.text_white_background_red_3dp_right);
            rechargeLlAddress.setVisibility(View.VISIBLE);
            rechargeLlMyselfaddress.setVisibility(View.GONE);
            deliveryType = "2";
        }
    }

    /**
     * Marks the chosen channel's icon and sets payChannel, which submitRechargeOrder sends as
     * "type"; any payType other than 0 is treated as WeChat.
     */
    private void updatePayType() {
        if (payType == 0) {
            rechargeImgAlipay.setImageResource(R.drawable.icon_selected);
            rechargeImgWxpay.setImageResource(R.drawable.icon_select);
            payChannel = "1";//1-支付宝支付，2-微信支付
        } else {
            rechargeImgAlipay.setImageResource(R.drawable.icon_select);
            rechargeImgWxpay.setImageResource(R.drawable.icon_selected);
            payChannel = "2";
        }
    }

    /**
     * BeeCloud reports the payment outcome here. The toasts and finish are posted with
     * runOnUiThread so they touch the UI on the main thread whatever thread calls done. Only
     * SUCCESS closes the screen; every other result leaves it open for another attempt.
     */
    BCCallback payCallback = new BCCallback() {
        @Override
        public void done(BCResult reqResult) {
            final BCPayResult result = (BCPayResult) reqResult;

            switch (result.getResult()) {
                case "SUCCESS":
                    // The status check is sent before finish is posted, and it uses the orderNo
                    // stored from the order response.
                    queryPayStatus();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(tag, "提交成功");
                            ToastUtil.show(activity, "提交成功");
                            finish();
                        }
                    });
                    break;
                case "CANCEL":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(tag, "取消支付");
                            ToastUtil.show(activity, "取消支付");
                        }
                    });
                    break;
                case "FAIL":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failure toast joins the error code, message and detail,
                            // separated by " # ".
                            String errMsg = "支付失败, 原因: " + result.getErrCode()
                                    + " # " + result.getErrMsg() + " # " + result.getDetailInfo();
                            ToastUtil.show(activity, errMsg);
                        }
                    });
                    break;
                case "UNKNOWN":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(tag, "订单状态未知");
                            ToastUtil.show(activity, "订单状态未知");
                        }
                    });
                    break;
                // Any result string not matched above is reported as an invalid order.
                default:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(tag, "订单无效");
                            ToastUtil.show(activity, "订单无效");
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Asks the server whether orderNo was paid; the answer is shown as a toast in onResponse under
     * requestTypePayStatus.
     */
    private void queryPayStatus() {
        Map<String, String> payStatusParams = new HashMap<>();
        payStatusParams.put("order_no", orderNo);
        payStatusParams.put("vid", uniqueId);
        httpClient.request(requestTypePayStatus, "http://api.example/Pay/ispayed", payStatusParams, this);
    }

    @Override
    public void onResponse(int requestType, String response) {
        // One callback serves all four requests, and each branch parses its own response shape.
        // The JSON branches act only on a ret of "1001" and otherwise show the server's code field
        // as a toast; a malformed response has its exception printed and is otherwise ignored.
        switch (requestType){
            case requestTypeRecharge:
                try {
                    JSONObject rechargeObject = new JSONObject(response);
                    if (rechargeObject.getString("ret").equals("1001")){
                        orderNo = rechargeObject.getString("order_no");
                        if (payType == 0) {//支付宝支付
                            // The fee is reread from the amount box, multiplied by 100 and rounded
                            // to an integer. "12.34" gives 1234, and "0.29" gives 29 even though
                            // 0.29f times 100 lands slightly off 29 in float arithmetic.
                            BCPay.getInstance(activity).reqAliPaymentAsync("示例应用充值", Integer.valueOf(Math.round(Float.parseFloat(rechargeEtMoney.getText().toString()) * 100)), orderNo,null, payCallback);
                        } else if (payType == 1) {//微信支付
                            BCPay.getInstance(activity).reqWXPaymentAsync("示例应用充值", Integer.valueOf(Math.round(Float.parseFloat(rechargeEtMoney.getText().toString()) * 100)), orderNo, (Map<String, String>) null, payCallback);
                        }
                    }else {
                        ToastUtil.show(activity,rechargeObject.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case requestTypePayStatus:
                try {
                    JSONObject payStatusObject = new JSONObject(response);
                    if (payStatusObject.getString("ret").equals("1001")){
                        // is_payed "0" is shown as failed and "1" as successful; any other value
                        // shows nothing.
                        if (payStatusObject.getString("is_payed").equals("0")){
                            ToastUtil.show(activity,"充值失败");
                        }else if (payStatusObject.getString("is_payed").equals("1")){
                            ToastUtil.show(activity,"充值成功");
                        }
                    }else {
                        ToastUtil.show(activity,payStatusObject.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case requestTypeDiscountCheck:
                try {
                    JSONObject discountCheckObject = new JSONObject(response);
                    if (discountCheckObject.getString("ret").equals("1001")){
                        // A "true" data string reveals the discount toggle and chains the
                        // package-settings request, leaving the loading indicator up until that
                        // response arrives; "false" hides the toggle and ends loading.
                        if (discountCheckObject.getString("data").equals("true")){
                            llDiscountRecharge.setVisibility(View.VISIBLE);
                            //套餐信息
                            Map<String,String> discountSettingsParams = new HashMap<>();
                            httpClient.request(requestTypeDiscountSettings,"http://api.example/Pay/discount_charge_settings",discountSettingsParams,this);
                        }else if (discountCheckObject.getString("data").equals("false")){
                            llDiscountRecharge.setVisibility(View.GONE);
                            hideLoading();
                        }
                    }else {
                        hideLoading();
                        ToastUtil.show(activity,discountCheckObject.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case requestTypeDiscountSettings:
                // Loading ends here whatever the result, since this is the last request in the
                // startup chain.
                hideLoading();
                final DiscountInfoBean discountInfoBean = gson.fromJson(response,DiscountInfoBean.class);
                if (discountInfoBean.getRet().equals("1001")){
                    discountList = discountInfoBean.getData();
                    Logger.error("DevLog",""+discountList.size());
                    // Items are rebuilt from scratch and added in list order, so child index i
                    // matches discountList index i, which the listener loop below relies on. The
                    // first item starts selected and becomes selectedDiscount.
                    llDiscountContent.removeAllViews();
                    for (int i = 0; i < discountList.size(); i++) {
                        DiscountItem discountItem = new DiscountItem(activity);
                        discountItem.setData(discountList.get(i));
                        if (i==0){
                            discountItem.setSelect(true);
                            selectedDiscount = discountItem.getData();
                        }
                        llDiscountContent.addView(discountItem,i);
                    }
                    for (int i = 0; i < discountList.size(); i++) {
                        final DiscountItem discountItem = (DiscountItem) llDiscountContent.getChildAt(i);
                        // Tapping an item clears the selection on every child, marks this one,
                        // makes it selectedDiscount and writes its pay amount into the amount box,
                        // so exactly one item stays selected.
                        discountItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int j = 0; j < discountList.size(); j++) {
                                    DiscountItem currentItem = (DiscountItem) llDiscountContent.getChildAt(j);
                                    currentItem.setSelect(false);

                                }
                                discountItem.setSelect(true);
                                selectedDiscount = discountItem.getData();
                                rechargeEtMoney.setText(selectedDiscount.getActual_pay_money());
                            }
                        });
                    }
                }else {
                    ToastUtil.show(activity,discountInfoBean.getCode());
                }
                break;
        }
    }

    @Override
    public void onError(int requestType, String response) {
        // Any failed request only ends the loading indicator; no message is shown and no state is
        // reset.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Payment cleanup here pairs with the BeeCloud and WeChat setup done in initViews.
        super.onDestroy();
        //启动退出时的清理工作
        BCPay.clear();
        //启动反初始化的过程
        BCPay.detachWechat();
    }

}
