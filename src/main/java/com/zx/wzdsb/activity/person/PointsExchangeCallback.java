/*
 * Shows a progress dialog that can be cancelled while the exchange request runs, then shows the
 * server's info message and finishes the activity when status is "1".
 */
package com.zx.wzdsb.activity.person;

import android.app.ProgressDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/** Answer of the exchange, behind a cancellable progress dialog; success closes the screen. */
class PointsExchangeCallback extends AjaxCallBack<Object> {
	private final PointsExchangeActivity activity;

	PointsExchangeCallback(PointsExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.pd = ProgressDialog.show(activity, null, "正在兑换...", true, true, activity.cancelListener);
	}

	@Override
	public void onSuccess(Object t) {
		// A null pd means the dialog was dropped, which PointsExchangeCancelListener does on
		// cancel, so the late answer is ignored.
		if (activity.pd == null) {
			return;
		}
		activity.pd.dismiss();
		try {
			JSONObject obj = new JSONObject(t.toString());
			activity.showToast(obj.getString("info"));
			if ("1".equals(obj.getString("status"))) {
				activity.finish();
			}
		} catch (Exception e) {
			// Reached when the answer is not valid JSON or lacks info or status.
			activity.showToast("兑换失败!");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
			activity.showToast("网络连接不稳定");
		}
	}
}
