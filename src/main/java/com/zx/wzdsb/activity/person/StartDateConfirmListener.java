/*
 * When the dialog's confirm button is pressed, formats the calendar's selected date with
 * StrUtilDate, writes it into the start-date field et_ssk1, then closes the dialog.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;

import com.jalneria.tools.StrUtilDate;

/** Writes the picked day into the start date field. */
class StartDateConfirmListener implements DialogInterface.OnClickListener {
	private final ManageUserNewspaperActivity activity;

	StartDateConfirmListener(ManageUserNewspaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.et_ssk1.setText(StrUtilDate.DateToDateString(activity.calendar.getSelectedDate()));
		dialog.dismiss();
	}
}
