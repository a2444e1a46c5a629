/*
 * Confirm handler for the calendar dialog: formats the picker's selected Date with
 * StrUtilDate.DateToDateString, puts the text in the time field and closes the dialog.
 */
package com.zx.wzdsb.activity.classification;

import android.content.DialogInterface;

import com.jalneria.tools.StrUtilDate;

/** Writes the day picked in the calendar into the time field. */
class AppointmentDateConfirmListener implements DialogInterface.OnClickListener {
	private final AppointmentActivity activity;

	AppointmentDateConfirmListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.timeEditText.setText(StrUtilDate.DateToDateString(activity.calendarPickerView.getSelectedDate()));
		dialog.dismiss();
	}
}
