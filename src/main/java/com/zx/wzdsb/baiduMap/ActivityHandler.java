/*
 * Turns messages into error toasts on the map screen.
 */
package com.zx.wzdsb.baiduMap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the text a message carries (msg.obj) as an error toast on the map screen. */
public class ActivityHandler extends Handler {
	private final BaiduMapSearchUsersActivity activity;

	ActivityHandler(BaiduMapSearchUsersActivity activity) {
		// Bound to the main looper so handleMessage runs on the UI thread; String.valueOf shows a
		// null obj as "null".
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.ShowToast(String.valueOf(msg.obj), "error");
	}
}
