// Stands for BeeCloud's BCPay (billing): no payment channel here, so every Alipay / WeChat payment
// answers FAIL (unpaid). Only a test's own call to setTestResult(BCPayResult.RESULT_SUCCESS) makes
// later payments answer SUCCESS.
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

public class BCPay {
    private static String testResult;

    public static void setTestResult(String result) {
        testResult = result;
    }

    public static BCPay getInstance(Context context) {
        return new BCPay();
    }

    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    public static void clear() {
    }

    public static void detachWechat() {
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        answer(callback);
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        answer(callback);
    }

    /**
     * The callback runs at once on the caller's thread, whereas BeeCloud's own request answers
     * later from a background thread.
     */
    private void answer(BCCallback callback) {
        if (BCPayResult.RESULT_SUCCESS.equals(testResult)) {
            callback.done(new BCPayResult(BCPayResult.RESULT_SUCCESS, 0, "", ""));
        } else {
            callback.done(new BCPayResult(BCPayResult.RESULT_FAIL, -1, "payment not available", "no payment channel in this build"));
        }
    }
}
