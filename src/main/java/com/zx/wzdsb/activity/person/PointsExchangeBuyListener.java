/*
 * Passes the click, with the clicked view, on to the activity's but_buy_gold handler.
 */
package com.zx.wzdsb.activity.person;

import android.view.View;

class PointsExchangeBuyListener implements View.OnClickListener {
	private final PointsExchangeActivity activity;

	PointsExchangeBuyListener(PointsExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.but_buy_gold(v);
	}
}
