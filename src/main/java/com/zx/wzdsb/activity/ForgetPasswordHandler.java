/*
 * Bound to the main looper so it can change the button; a count of 60 reposts 59, 58 and so on
 * once a second until 0 re-enables it.
 */
package com.zx.wzdsb.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Counts down the seconds (msg.what) before the captcha button can be pressed again.
 */
class ForgetPasswordHandler extends Handler {
	private final ForgetPasswordActivity activity;
	private CharSequence idleText;

	ForgetPasswordHandler(ForgetPasswordActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Captured once, on the first message, before any countdown text replaces it, so it can be
		// restored at zero.
		if (idleText == null) {
			idleText = activity.captchaButton.getText();
		}
		if (msg.what > 0) {
			activity.captchaButton.setEnabled(false);
			activity.captchaButton.setText(msg.what + "秒后重新获取");
			sendEmptyMessageDelayed(msg.what - 1, 1000);
		} else {
			activity.captchaButton.setEnabled(true);
			activity.captchaButton.setText(idleText);
		}
	}
}
