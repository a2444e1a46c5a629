/*
 * When the dialog's confirm button is pressed, formats the calendar's selected date with
 * StrUtilDate, writes it into the end-date field et_ssk2, then closes the dialog.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;

import com.jalneria.tools.StrUtilDate;

/** Writes the picked day into the end date field. */
class EndDateConfirmListener implements DialogInterface.OnClickListener {
	private final ManageUserNewspaperActivity activity;

	EndDateConfirmListener(ManageUserNewspaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.et_ssk2.setText(StrUtilDate.DateToDateString(activity.calendar.getSelectedDate()));
		dialog.dismiss();
	}
}
