/*
 * Cancel button of the appointment dialog: it only dismisses the dialog and leaves the
 * appointment's status unchanged.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;

class AppointmentDialogCancelListener implements DialogInterface.OnClickListener {

	AppointmentDialogCancelListener(AppointmentListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
