/*
 * Day cell for CalendarPickerView's month grid, created in code with its text centred.
 */
package com.jalneria.control.timessquare;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One day cell of a CalendarPickerView month.
 */
public class CalendarCellView extends TextView {

	public CalendarCellView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}
}
