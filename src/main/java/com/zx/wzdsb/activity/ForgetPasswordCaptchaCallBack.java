/*
 * Parses the reply as a JSON object and treats status "1" as sent; any other status, an unparsable
 * body or a missing key all show the same failure toast, while a network error shows its own
 * message.
 */
package com.zx.wzdsb.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/** Answer of the captcha request: on success offers the voice code and starts the 60 s countdown. */
class ForgetPasswordCaptchaCallBack extends AjaxCallBack<Object> {
	private final ForgetPasswordActivity activity;

	ForgetPasswordCaptchaCallBack(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		try {
			if ("1".equals(new JSONObject(t.toString()).getString("status"))) {
				activity.showMessage("获取成功，请查收!");
				activity.voiceCodeLayout.setVisibility(View.VISIBLE);
				// The message's what value, 60, is the number of seconds the countdown starts
				// from.
				activity.handler.sendEmptyMessage(60);
			} else {
				activity.showMessage("获取失败!");
			}
		} catch (Exception e) {
			activity.showMessage("获取失败!");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.showMessage("网络连接出错");
	}
}
