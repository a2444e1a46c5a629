/*
 * Click handler for the submit button that forwards the click, with its view, to the screen's
 * Click_dl method.
 */
package com.zx.wzdsb.activity;

import android.view.View;

class ForgetPasswordSubmitListener implements View.OnClickListener {
	private final ForgetPasswordActivity activity;

	ForgetPasswordSubmitListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.Click_dl(v);
	}
}
