/*
 * pickerTarget 0 tells the shared CalendarConfirmClickListener to fill the start date field with
 * the chosen day.
 */
package com.zx.wzdsb.activity.issue;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/** Opens the calendar, from today to the given last day, for the start date. */
class StartDateClickListener implements View.OnClickListener {
	private final SelectTherulesActivity activity;
	private final Calendar nextYear;

	StartDateClickListener(SelectTherulesActivity activity, Calendar nextYear) {
		this.activity = activity;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		activity.pickerTarget = 0;
		SelectTherulesActivity.showCalendarDialog(activity, "选择开始日期");
		// Both bounds are read at click time: the lower one is now and the upper one is nextYear's
		// current time, with today preselected.
		activity.calendarView.init(new Date(), nextYear.getTime()).withSelectedDate(new Date());
	}
}
