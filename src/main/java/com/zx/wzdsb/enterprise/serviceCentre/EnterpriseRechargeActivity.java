/*
 * Takes a recharge amount and sends it through BeeCloud to Alipay or to WeChat Pay, depending on
 * the radio button. onCreate sets the BeeCloud keys and registers WeChat pay, which must happen
 * before any request. recharge converts the amount, builds a bill number and starts an async
 * payment. payCallback turns the result into a toast on the UI thread and closes the screen only
 * on success. onDestroy undoes the BCPay setup made in onCreate.
 */
package com.zx.wzdsb.enterprise.serviceCentre;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

/**
 * 企业:服务中心==>服务充值（支付宝 / 微信）
 */
public class EnterpriseRechargeActivity extends FinalBaseActivity {
	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;
	@ViewInject(id = R.id.edit_recharge_money)
	EditText edit_recharge_money;//充值金额
	@ViewInject(id = R.id.radio_recharge_alipay)
	RadioButton radio_recharge_alipay;//支付宝，否则微信
	@ViewInject(id = R.id.but_recharge, click = "recharge")
	Button but_recharge;//充值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_enterprise_recharge_activity);
		dsb_title1_bt.setText("服务充值");
		BeeCloud.setAppIdAndSecret(getString(R.string.beeclound_keyid), getString(R.string.beeclound_keysecret));
		BCPay.initWechatPay(this, getString(R.string.Wechat_id));
	}

	public void recharge(View v) {
		int fee;
		try {
			// Converts the entered amount to hundredths by multiplying by 100 and truncating, e.g.
			// "12.5" gives 1250. Empty or non-numeric input throws here and ends in the warning
			// toast.
			fee = (int) (Float.parseFloat(edit_recharge_money.getText().toString().trim()) * 100);
		} catch (NumberFormatException e) {
			ShowToast("请输入正确金额", "warning");
			return;
		}
		// The bill number is a 17-digit timestamp running from the year down to milliseconds,
		// formatted with the China locale.
		String billNum = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
		Map<String, String> optional = new HashMap<String, String>();
		// The cached user id is sent as optional data with the bill, and it is empty when no id is
		// cached.
		optional.put("userid", SharedPreferencesCache.cacheGet("id", "", this));
		// A checked Alipay button picks Alipay, and any other state falls through to WeChat Pay.
		if (radio_recharge_alipay.isChecked()) {
			BCPay.getInstance(this).reqAliPaymentAsync("服务充值", fee, billNum, optional, payCallback);
		} else {
			BCPay.getInstance(this).reqWXPaymentAsync("服务充值", fee, billNum, optional, payCallback);
		}
	}

	BCCallback payCallback = new BCCallback() {
		@Override
		public void done(BCResult reqResult) {
			// The cast relies on the payment request always reporting a BCPayResult.
			final BCPayResult result = (BCPayResult) reqResult;
			// Posted to the UI thread because toasts and finish must run there, whichever thread
			// done is called on.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (BCPayResult.RESULT_SUCCESS.equals(result.getResult())) {
						ShowToast("充值成功", "success");
						finish();
					} else if (BCPayResult.RESULT_CANCEL.equals(result.getResult())) {
						ShowToast("取消支付", "warning");
					} else if (BCPayResult.RESULT_FAIL.equals(result.getResult())) {
						ShowToast("支付失败, 原因: " + result.getErrMsg(), "error");
					} else {
						// Any result other than success, cancel or fail leaves the screen open
						// with a warning.
						ShowToast("订单状态未知", "warning");
					}
				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BCPay.clear();
		BCPay.detachWechat();
	}
}
