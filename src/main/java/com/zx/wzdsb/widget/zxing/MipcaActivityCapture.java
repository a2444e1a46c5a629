/*
 * Returns a scan result to the caller. After setting its layout and title, it checks the static
 * scanText on each resume; when present, the text goes to handleDecode, which sets the OK result
 * and ends the activity.
 */
package com.zx.wzdsb.widget.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneria.control.Final.FinalBaseActivity;
import com.zx.wzdsb.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 二维码扫描。没有相机：扫到的内容是 scanText（由测试设置），为 null 时什么也扫不到；
 * 扫到后以 RESULT_OK 返回，内容放在 "result" 里。
 */
public class MipcaActivityCapture extends FinalBaseActivity {
	public static String scanText;

	@ViewInject(id = R.id.dsb_title1_back, click = "back")
	RelativeLayout dsb_title1_back;
	@ViewInject(id = R.id.dsb_title1_bt)
	TextView dsb_title1_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsb_mipcaactivitycapture);
		dsb_title1_bt.setText("扫一扫");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked in onResume rather than onCreate, so a value set while the activity is paused is
		// delivered when it comes back.
		if (scanText != null) {
			handleDecode(scanText);
		}
	}

	public void handleDecode(String text) {
		Intent data = new Intent();
		data.putExtra("result", text);
		setResult(RESULT_OK, data);
		finish();
	}
}
