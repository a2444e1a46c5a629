/*
 * Fetches the exchange rate, showing the loading view meanwhile and the retry view when the
 * network fails or the answer cannot be parsed.
 */
package com.zx.wzdsb.activity.person;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/** Loads the exchange rate: points needed for one unit of balance. */
class PointsExchangeRateCallback extends AjaxCallBack<Object> {
	private final PointsExchangeActivity activity;

	PointsExchangeRateCallback(PointsExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadFailView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(Object t) {
		activity.loadingView.setVisibility(View.GONE);
		try {
			JSONObject obj = new JSONObject(t.toString());
			// Any status other than "1" leaves exchangerate unchanged and shows no retry view.
			if ("1".equals(obj.getString("status"))) {
				// Kept as a string; PointsExchangeTextWatcher parses it on every edit.
				activity.exchangerate = obj.getString("exchangerate");
			}
		} catch (Exception e) {
			activity.loadFailView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.loadingView.setVisibility(View.GONE);
		activity.loadFailView.setVisibility(View.VISIBLE);
	}
}
