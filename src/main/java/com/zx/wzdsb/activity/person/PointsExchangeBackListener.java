/*
 * Closes the points exchange screen by finishing the activity when its view is clicked.
 */
package com.zx.wzdsb.activity.person;

import android.view.View;

class PointsExchangeBackListener implements View.OnClickListener {
	private final PointsExchangeActivity activity;

	PointsExchangeBackListener(PointsExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
