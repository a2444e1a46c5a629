/*
 * Progress goes back to 0 first on both paths, so the button never stays busy after a reply; only
 * a successful body is passed on for reading, while a network failure shows a fixed message.
 */
package com.zx.wzdsb.activity;

import net.tsz.afinal.http.AjaxCallBack;

/** Answer of the password update: the button leaves its busy state, then the screen reads the result. */
class ForgetPasswordUpdateCallBack extends AjaxCallBack<Object> {
	private final ForgetPasswordActivity activity;

	ForgetPasswordUpdateCallBack(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		activity.submitButton.setProgress(0);
		activity.onUpdateResult(t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.submitButton.setProgress(0);
		activity.showMessage("网络连接出错");
	}
}
