/*
 * The loading dialog opens in onStart and is dismissed first on both success and failure, so it
 * never outlives the request; a successful body goes to onAppointmentResult and a failure shows a
 * fixed network message.
 */
package com.zx.wzdsb.activity.classification;

import net.tsz.afinal.http.AjaxCallBack;

/** Shows the loading dialog while the appointment is sent, then hands the answer to the screen. */
class AppointmentSubmitCallBack extends AjaxCallBack<Object> {
	private final AppointmentActivity activity;

	AppointmentSubmitCallBack(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(Object t) {
		activity.loadingDialog.dismiss();
		activity.onAppointmentResult(t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.loadingDialog.dismiss();
		activity.showMessage("网络连接出错");
	}
}
