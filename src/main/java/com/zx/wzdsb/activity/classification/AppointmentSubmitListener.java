/*
 * Click handler for the submit button that hands the click to submitAppointment, which does the
 * actual work.
 */
package com.zx.wzdsb.activity.classification;

import android.view.View;

class AppointmentSubmitListener implements View.OnClickListener {
	private final AppointmentActivity activity;

	AppointmentSubmitListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitAppointment();
	}
}
