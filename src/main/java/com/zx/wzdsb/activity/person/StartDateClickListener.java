/*
 * Opens the start-date dialog through the activity's static helper, then sets the activity's
 * calendar view to the range given at construction, with today selected.
 */
package com.zx.wzdsb.activity.person;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/** Opens the calendar, a year either side of today, for the start date of the search. */
class StartDateClickListener implements View.OnClickListener {
	private final ManageUserNewspaperActivity activity;
	private final Calendar lastYear, nextYear;

	StartDateClickListener(ManageUserNewspaperActivity activity, Calendar lastYear, Calendar nextYear) {
		this.activity = activity;
		this.lastYear = lastYear;
		this.nextYear = nextYear;
	}

	@Override
	public void onClick(View v) {
		ManageUserNewspaperActivity.showStartDateDialog(activity, "选择开始日期");
		// The range Calendars are read again on every click, so a later change to them applies to
		// the next opening.
		activity.calendar.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());
	}
}
