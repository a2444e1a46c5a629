package com.zx.wzdsb.activity.classification;

import android.view.View;

import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.RegularVerification;

class AppointmentSubmitListener implements View.OnClickListener {
	private final AppointmentActivity activity;

	AppointmentSubmitListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!RegularVerification.Mobile(activity.phoneEditText.getText().toString())) {
			activity.showMessage("不是有效的手机号码!");
		} else if (StringUtil.isBlank(activity.timeEditText.getText().toString())) {
			activity.showMessage("请选择预约时间!");
		} else {
			activity.submitAppointment();
		}
	}
}
