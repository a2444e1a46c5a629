/*
 * Click handler that passes the clicked view to the screen's back method, so any change to back
 * also changes this button.
 */
package com.zx.wzdsb.activity.issue;

import android.view.View;

/** The title bar's confirm action: returns to the caller the way back does. */
class BackClickListener implements View.OnClickListener {
	private final SelectTherulesActivity activity;

	BackClickListener(SelectTherulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back(v);
	}
}
