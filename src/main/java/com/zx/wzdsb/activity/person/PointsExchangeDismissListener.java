/*
 * Button handler that only dismisses the dialog it belongs to.
 */
package com.zx.wzdsb.activity.person;

import android.content.DialogInterface;

class PointsExchangeDismissListener implements DialogInterface.OnClickListener {

	PointsExchangeDismissListener(PointsExchangeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
