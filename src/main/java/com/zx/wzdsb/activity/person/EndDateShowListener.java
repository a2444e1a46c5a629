/*
 * Once the end-date dialog is on screen, asks the activity's calendar view to fix its dialog
 * dimensions.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;

class EndDateShowListener implements DialogInterface.OnShowListener {
	private final ManageUserNewspaperActivity activity;

	EndDateShowListener(ManageUserNewspaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.calendar.fixDialogDimens();
	}
}
