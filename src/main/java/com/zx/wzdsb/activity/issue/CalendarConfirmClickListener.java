/*
 * Reads the picker's selected day as text through StrUtilDate.DateToDateString, keeps it in the
 * screen's selectedDate and writes it into the field chosen by pickerTarget, which the start and
 * end listeners set to 0 and 1 before opening the dialog.
 */
package com.zx.wzdsb.activity.issue;

import android.content.DialogInterface;

import com.jalneria.tools.StrUtilDate;

/** Writes the picked day into the start or end date, whichever the picker was opened for. */
class CalendarConfirmClickListener implements DialogInterface.OnClickListener {
	private final SelectTherulesActivity activity;

	CalendarConfirmClickListener(SelectTherulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedDate = StrUtilDate.DateToDateString(activity.calendarView.getSelectedDate());
		(activity.pickerTarget == 0 ? activity.startDateText : activity.endDateText).setText(activity.selectedDate);
		dialog.dismiss();
	}
}
