/*
 * Reads rows straight from the activity's items list, so count and content follow that list after
 * each notifyDataSetChanged. Each row is a fresh vertical LinearLayout of TextViews built in code,
 * and convertView is not reused.
 */
package com.zx.wzdsb.activity.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/** Rows of the appointment list; tapping a row's status opens the accept / refuse dialog. */
class AppointmentListAdapter extends BaseAdapter {
	private final Context context;
	private final AppointmentListActivity activity;

	AppointmentListAdapter(Context context, AppointmentListActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Maps status codes to labels: "1" accepted, "2" refused, and anything else pending, including
	 * "null" from a missing value; AppointmentUpdateCallback reuses it so both paths show the same
	 * words.
	 */
	static String statusText(String status) {
		return "1".equals(status) ? "已接受" : "2".equals(status) ? "已拒绝" : "待处理";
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

	private TextView text(LinearLayout row, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		row.addView(tv);
		return tv;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> item = activity.items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(24, 16, 24, 16);
		// Appending "" turns a missing value into the text "null" instead of throwing.
		text(row, item.get("title") + "").setTextSize(16);
		text(row, "预约人：" + item.get("relationuser") + "  " + item.get("phone"));
		text(row, "预约时间：" + item.get("ordertime"));
		text(row, item.get("orderdetails") + "");
		text(row, item.get("createtime") + "");
		// Declared final so the click listener can hand this exact view to the dialog, which lets
		// a later status change update the row in place.
		final TextView status = text(row, statusText(item.get("status") + ""));
		status.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.showActionDialog(String.valueOf(item.get("")), status);
			}
		});
		return row;
	}
}
