/*
 * Shows the platform date picker opened on the date already in an edit text, and on confirm writes
 * the chosen day back into that same field.
 */
package com.jalneria.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Picks a date and writes it into an edit text as yyyy-MM-dd.
 */
public class DateTimePickerDialog {
	private final Activity activity;

	public DateTimePickerDialog(Activity activity) {
		this.activity = activity;
	}

	/** Opens on the date the text holds (today if none); every caller asks for type 1, a date alone. */
	public void dateTimePicKDialog(final EditText inputDate, int type) {
		Calendar c = Calendar.getInstance();
		c.setTime(StrUtilDate.datesFormat(inputDate.getText().toString()));
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Calendar and DatePicker count months from 0, so month + 1 is written: month
				// index 2 with day 5 becomes -03-05, and %04d pads the year to four digits.
				inputDate.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
