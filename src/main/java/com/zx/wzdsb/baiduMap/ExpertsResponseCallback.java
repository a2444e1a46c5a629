/*
 * Ties one afinal request to the search screen: the dialog opened in onStart is closed by
 * whichever of onSuccess or onFailure follows.
 */
package com.zx.wzdsb.baiduMap;

import android.app.ProgressDialog;

import net.tsz.afinal.http.AjaxCallBack;

/** Loads the experts behind a progress dialog and puts them on the map. */
class ExpertsResponseCallback extends AjaxCallBack<Object> {
	private final BaiduMapSearchUsersActivity activity;

	ExpertsResponseCallback(BaiduMapSearchUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog = ProgressDialog.show(activity, null, "正在加载...");
	}

	@Override
	public void onSuccess(Object t) {
		activity.progressDialog.dismiss();
		activity.showSearchResults(t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.progressDialog.dismiss();
		// Failure is reported as a fixed network-error text through the activity's handler, which
		// can be posted to from any thread.
		activity.handler.obtainMessage(0, "网络连接不稳定").sendToTarget();
	}
}
