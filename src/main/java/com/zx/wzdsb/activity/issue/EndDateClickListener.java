/*
 * Sets pickerTarget to 1 before the dialog opens, so the shared confirm handler writes the chosen
 * day into the end date field.
 */
package com.zx.wzdsb.activity.issue;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/** Opens the calendar, from today to the given last day, for the end date. */
class EndDateClickListener implements View.OnClickListener {
	private final SelectTherulesActivity activity;
	private final Calendar nextYear;

	EndDateClickListener(SelectTherulesActivity activity, Calendar nextYear) {
		this.activity = activity;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		activity.pickerTarget = 1;
		SelectTherulesActivity.showCalendarDialog(activity, "选择结束日期");
		// The lower bound is taken fresh at each click, so it is the current moment as of that
		// click, and today is preselected.
		activity.calendarView.init(new Date(), nextYear.getTime()).withSelectedDate(new Date());
	}
}
