/*
 * Clears the activity's progress dialog reference on cancel; the exchange callbacks check pd for
 * null and then skip the dismiss and the message.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;

/** Cancelling the exchange's progress dialog leaves the screen as it is; the answer is then ignored. */
class PointsExchangeCancelListener implements DialogInterface.OnCancelListener {
	private final PointsExchangeActivity activity;

	PointsExchangeCancelListener(PointsExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.pd = null;
	}
}
