/*
 * Shows one list row per month. init sets both bounds to midnight, builds a Calendar for each
 * month from min's month up to max, sets the adapter and returns a FluentInitializer for the mode
 * and the first selection. monthView builds each row as a title plus week rows of
 * CalendarCellViews. Tapping an enabled day calls select and then notifyDataSetChanged, which
 * rebuilds the rows with the new highlight. Selected dates are stored at midnight, so they compare
 * equal to the cells' dates.
 */
package com.jalneria.control.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A scrolling list of months between a first (inclusive) and last (exclusive) date; tapping a day selects it.
 */
public class CalendarPickerView extends ListView {

	public enum SelectionMode {
		SINGLE, MULTIPLE
	}

	/**
	 * Chained on the value init returns; set the mode first, because select reads it.
	 */
	public class FluentInitializer {
		public FluentInitializer inMode(SelectionMode mode) {
			selectionMode = mode;
			return this;
		}

		public FluentInitializer withSelectedDate(Date date) {
			// Replaces any earlier selection with just this date.
			selected.clear();
			select(date);
			return this;
		}

		public FluentInitializer withSelectedDates(Collection<Date> dates) {
			// Each date goes through select, so in SINGLE mode only the last one stays, and in
			// MULTIPLE mode a date given twice is toggled off.
			for (Date date : dates) {
				select(date);
			}
			return this;
		}
	}

	/**
	 * Selected days at midnight, in the order they were selected.
	 */
	private final List<Date> selected = new ArrayList<Date>();
	/**
	 * First day of each month shown, one per list row.
	 */
	private final List<Calendar> months = new ArrayList<Calendar>();
	/**
	 * min is inclusive and max exclusive, both at midnight.
	 */
	private Calendar min, max;
	private SelectionMode selectionMode = SelectionMode.SINGLE;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return months.size();
		}

		public Object getItem(int position) {
			return months.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new view on every call, reading selected each time.
			return monthView(months.get(position));
		}
	};

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FluentInitializer init(Date minDate, Date maxDate) {
		min = day(minDate);
		max = day(maxDate);
		selected.clear();
		months.clear();
		// Starts on the first of min's month and adds months while that first day is before max:
		// min 15 January and max 1 March give January and February.
		Calendar month = day(minDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (month.before(max)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		// Setting the adapter again refreshes the list for the new range.
		setAdapter(adapter);
		return new FluentInitializer();
	}

	public Date getSelectedDate() {
		// The first entry, or null when nothing is selected; in MULTIPLE mode that is the earliest
		// selection still held.
		return selected.isEmpty() ? null : selected.get(0);
	}

	public List<Date> getSelectedDates() {
		// Returns a copy, so callers can't change the selection through it.
		return new ArrayList<Date>(selected);
	}

	/** Gives the picker a bounded height once it sits in a shown dialog. */
	public void fixDialogDimens() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		// No layout params means the picker isn't attached yet, and its height is then left as it
		// is.
		if (lp != null) {
			// Two thirds of the screen height, e.g. 1280 px on a 1920 px screen.
			lp.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
			setLayoutParams(lp);
		}
	}

	/**
	 * Same day at 00:00:00.000 in the default time zone.
	 */
	private static Calendar day(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private void select(Date date) {
		Date d = day(date).getTime();
		if (selectionMode == SelectionMode.SINGLE) {
			selected.clear();
		}
		// SINGLE clears and then adds, so it always holds just d. MULTIPLE toggles: a selected day
		// is removed and not added back, and an unselected one is added.
		if (!selected.remove(d) || selectionMode == SelectionMode.SINGLE) {
			selected.add(d);
		}
	}

	private View monthView(Calendar month) {
		Context context = getContext();
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		title.setPadding(16, 16, 16, 8);
		box.addView(title);
		Calendar c = (Calendar) month.clone();
		// Backs up to the Sunday that starts the first week: if the 1st is a Wednesday
		// (DAY_OF_WEEK 4), c moves back 3 days.
		c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		// Adds week rows while a week's first day is inside the month or before it; a week that
		// starts in the next month ends the grid.
		while (c.get(Calendar.MONTH) == month.get(Calendar.MONTH) || c.before(month)) {
			LinearLayout week = new LinearLayout(context);
			// The loop step moves c on one day after every cell, including skipped ones.
			for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
				final Date date = c.getTime();
				CalendarCellView cell = new CalendarCellView(context);
				cell.setPadding(0, pad, 0, pad);
				week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				// Days of the neighbouring months keep an empty cell so the columns line up.
				if (c.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
					continue;
				}
				cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
				// Within min to max, max excluded: for a 10th-to-20th range the 10th is enabled
				// but the 20th is not.
				boolean selectable = !c.before(min) && c.before(max);
				cell.setEnabled(selectable);
				// Grey when out of range, white on the highlight when selected, black otherwise.
				cell.setTextColor(!selectable ? Color.LTGRAY : selected.contains(date) ? Color.WHITE : Color.BLACK);
				cell.setBackgroundColor(selected.contains(date) ? 0xFF1E88E5 : Color.TRANSPARENT);
				if (selectable) {
					cell.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							select(date);
							// Rebuilds every month row, so both the old and the new selection
							// redraw.
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
			box.addView(week);
		}
		return box;
	}
}
