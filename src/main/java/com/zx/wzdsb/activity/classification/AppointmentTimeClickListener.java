/*
 * Shows the calendar dialog titled for the appointment day, then limits it to the two Calendars
 * given at construction with today selected.
 */
package com.zx.wzdsb.activity.classification;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/** Opens the calendar (from a year ago to a year ahead, today selected) for the appointment day. */
class AppointmentTimeClickListener implements View.OnClickListener {
	private final AppointmentActivity activity;
	private final Calendar lastYear, nextYear;

	AppointmentTimeClickListener(AppointmentActivity activity, Calendar lastYear, Calendar nextYear) {
		this.activity = activity;
		this.lastYear = lastYear;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		AppointmentActivity.showCalendarDialog(activity, "选择预约日期");
		// getTime() is read on each click, so the range follows the Calendars as they stand then,
		// not when the listener was built.
		activity.calendarPickerView.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());
	}
}
