/*
 * Same as the refuse listener but with status "1": the id and row status view captured when the
 * dialog was built go to updateStatus, and AppointmentListAdapter.statusText shows "1" as 已接受.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;
import android.widget.TextView;

/** The owner accepts the appointment: its status becomes "1". */
class AppointmentDialogPositiveListener implements DialogInterface.OnClickListener {
	private final AppointmentListActivity activity;
	private final String id;
	private final TextView statusView;

	AppointmentDialogPositiveListener(AppointmentListActivity activity, String id, TextView statusView) {
		this.activity = activity;
		this.id = id;
		this.statusView = statusView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.updateStatus(id, "1", statusView);
	}
}
