/*
 * Builds each user row in code from the activity's shared items list, which the activity fills and
 * refreshes. getView makes a new row on every call: a square logo loaded through the activity's
 * bitmap loader next to a column of three text lines.
 */
package com.zx.wzdsb.activity.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/** Rows of the shop's user list: logo, nickname, the entry stored under "" and the date. */
class ManageUserListAdapter extends BaseAdapter {
	private final Context context;
	private final ManageUserListActivity activity;

	ManageUserListAdapter(Context context, ManageUserListActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public int getCount() {
		return activity.items.size();
	}

	public Object getItem(int position) {
		return activity.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds one line of text; String.valueOf shows a missing value as the text null instead of
	 * throwing.
	 */
	private void text(LinearLayout column, Object text) {
		TextView tv = new TextView(context);
		tv.setText(String.valueOf(text));
		column.addView(tv);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = activity.items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(24, 16, 24, 16);
		ImageView logo = new ImageView(context);
		// The logo edge is 48 density-independent pixels turned into pixels, e.g. 72 at density
		// 1.5.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		row.addView(logo, new LinearLayout.LayoutParams(size, size));
		activity.bitmap.display(logo, item.get("Logo") + "");
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setPadding(16, 0, 0, 0);
		row.addView(column);
		text(column, item.get("nickname"));
		text(column, item.get(""));
		text(column, item.get("createtime"));
		return row;
	}
}
