/*
 * Click handler that passes "0" to requestCaptcha; the voice-code button uses the same request
 * path with "1".
 */
package com.zx.wzdsb.activity;

import android.view.View;

/** Asks for a captcha by text message. */
class ForgetPasswordCaptchaListener implements View.OnClickListener {
	private final ForgetPasswordActivity activity;

	ForgetPasswordCaptchaListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestCaptcha("0");
	}
}
