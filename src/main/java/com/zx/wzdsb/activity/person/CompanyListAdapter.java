/*
 * Builds each company row in code from the activity's shared items list, which the adapter only
 * reads; the activity fills that list and calls notifyDataSetChanged. getView makes a new row on
 * every call: a square logo loaded through the activity's bitmap loader, then a vertical column of
 * four text lines.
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

/** Rows of the job-fair company list: logo, name and the company's facts. */
class CompanyListAdapter extends BaseAdapter {
	private final Context context;
	private final CompanyListActivity activity;

	CompanyListAdapter(Context context, CompanyListActivity activity) {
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
	 * Adds one line of text to the column; String.valueOf turns a missing value into the text null
	 * instead of throwing.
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
		// The logo edge is 64 density-independent pixels turned into pixels, e.g. 128 at density
		// 2.0; the cast drops any fraction.
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		row.addView(logo, new LinearLayout.LayoutParams(size, size));
		activity.bitmap.display(logo, item.get("Logo") + "");
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setPadding(16, 0, 0, 0);
		row.addView(column);
		text(column, item.get("nickname"));
		text(column, "注册资金：" + item.get("registermoney") + "  规模：" + item.get("scale"));
		text(column, item.get("shopindustry") + "  " + item.get("shoptype"));
		text(column, item.get("introduce"));
		return row;
	}
}
