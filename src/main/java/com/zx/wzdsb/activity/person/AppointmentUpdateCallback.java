/*
 * Parses the reply as JSON and relabels the row only when status is "1", showing the server's info
 * text as a success toast; any other status shows info as an error, and a parse failure or missing
 * key shows a fixed failure toast.
 */
package com.zx.wzdsb.activity.person;

import android.widget.TextView;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/** Answer of a status change: on success the row shows the new status. */
class AppointmentUpdateCallback extends AjaxCallBack<Object> {
	private final AppointmentListActivity activity;
	/**
	 * The requested status, "1" or "2", kept so the row can be relabelled through statusText once
	 * the server agrees.
	 */
	private final String status;
	private final TextView statusView;

	AppointmentUpdateCallback(AppointmentListActivity activity, String status, TextView statusView) {
		this.activity = activity;
		this.status = status;
		this.statusView = statusView;
	}

	@Override
	public void onSuccess(Object t) {
		try {
			JSONObject obj = new JSONObject(t.toString());
			if ("1".equals(obj.getString("status"))) {
				statusView.setText(AppointmentListAdapter.statusText(status));
				activity.ShowToast(obj.getString("info"), "success");
			} else {
				activity.ShowToast(obj.getString("info"), "error");
			}
		} catch (Exception e) {
			activity.ShowToast("修改失败!", "error");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.ShowToast("网络连接不稳定", "error");
	}
}
