/*
 * Serves the newspaper list from the activity's shared items and makes a plain padded TextView for
 * every row on each getView call.
 */
package com.zx.wzdsb.activity.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Rows of the newspaper list: each row shows the entry its item holds under "". */
class ManageUserNewspaperAdapter extends BaseAdapter {
	private final Context context;
	private final ManageUserNewspaperActivity activity;

	ManageUserNewspaperAdapter(Context context, ManageUserNewspaperActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public int getCount() {
		return activity.items.size();
	}

	public Object getItem(int position) {
		return activity.items.get(position);
	}

	/**
	 * The id is the position, so ids change whenever the items are cleared or reloaded.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = new TextView(context);
		row.setPadding(24, 24, 24, 24);
		// String.valueOf shows a missing entry as the text null instead of throwing.
		row.setText(String.valueOf(activity.items.get(position).get("")));
		return row;
	}
}
