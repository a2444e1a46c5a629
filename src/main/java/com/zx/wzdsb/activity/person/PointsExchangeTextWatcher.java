/*
 * Recomputes the cost line after every edit by multiplying the entered whole amount by the
 * whole-number rate.
 */
package com.zx.wzdsb.activity.person;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many points the entered amount costs at the loaded rate. */
class PointsExchangeTextWatcher implements TextWatcher {
	private final PointsExchangeActivity activity;

	PointsExchangeTextWatcher(PointsExchangeActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		try {
			// E.g. amount 5 at rate 100 shows 500; an empty or non-numeric entry, or a rate not
			// yet loaded, clears the line.
			activity.dsb_tswz.setText("需要" + Integer.parseInt(s.toString()) * Integer.parseInt(activity.exchangerate) + "积分");
		} catch (NumberFormatException e) {
			activity.dsb_tswz.setText("");
		}
	}
}
