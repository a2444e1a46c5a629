/*
 * Calls fixDialogDimens on the screen's calendar view only once the dialog is shown, not while it
 * is being built.
 */
package com.zx.wzdsb.activity.issue;

import android.content.DialogInterface;

class CalendarShowListener implements DialogInterface.OnShowListener {
	private final SelectTherulesActivity activity;

	CalendarShowListener(SelectTherulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.calendarView.fixDialogDimens();
	}
}
