/*
 * Click handler that passes "1" to requestCaptcha, the same request path as the text-message
 * button, which passes "0".
 */
package com.zx.wzdsb.activity;

import android.view.View;

/** Asks for the captcha by voice call. */
class ForgetPasswordVoiceCodeListener implements View.OnClickListener {
	private final ForgetPasswordActivity activity;

	ForgetPasswordVoiceCodeListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestCaptcha("1");
	}
}
