/*
 * Confirm button of the exchange dialog: passes the points string fixed at construction to the
 * activity's exchangePoints.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;

class PointsExchangeConfirmListener implements DialogInterface.OnClickListener {
	private final PointsExchangeActivity activity;
	private final String points;

	PointsExchangeConfirmListener(PointsExchangeActivity activity, String points) {
		this.activity = activity;
		this.points = points;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exchangePoints(points);
	}
}
