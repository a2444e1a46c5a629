/*
 * Waits until the dialog is shown before calling fixDialogDimens on the calendar picker.
 */
package com.zx.wzdsb.activity.classification;

import android.content.DialogInterface;

class AppointmentCalendarShowListener implements DialogInterface.OnShowListener {
	private final AppointmentActivity activity;

	AppointmentCalendarShowListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.calendarPickerView.fixDialogDimens();
	}
}
