/*
 * The spinner depends on items being empty, so it shows on the first load and after a
 * pull-to-refresh clears the list, but not while further pages load.
 */
package com.zx.wzdsb.activity.person;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/** One page of the list: loading view on the first load, retry view on failure. */
class AppointmentListCallback extends AjaxCallBack<Object> {
	private final AppointmentListActivity activity;

	AppointmentListCallback(AppointmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.items.isEmpty()) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
		activity.loadFailView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(Object t) {
		activity.loadingView.setVisibility(View.GONE);
		activity.handleResponse(t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.loadingView.setVisibility(View.GONE);
		activity.loadFailView.setVisibility(View.VISIBLE);
		// handleResponse is never reached on failure, so the list's loading state is ended here.
		activity.finishLoading();
		activity.ShowToast("网络连接不稳定", "error");
	}
}
