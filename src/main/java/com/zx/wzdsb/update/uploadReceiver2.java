/*
 * Relays the update broadcast: on the action "android.uploadReceiver2.action" it starts
 * alertFullScreen, passing along the action and the "jsonresult" text unchanged. Other actions are
 * ignored.
 */
package com.zx.wzdsb.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 检测到新版本后启动更新提示界面
 *
 */
public class uploadReceiver2 extends BroadcastReceiver {
	
	public static final int NOTIFICATION_ID = 10001;

	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		final String jsonresult = intent.getStringExtra("jsonresult");
	
		//启动广播定义
		if("android.uploadReceiver2.action".equals(intent.getAction())){
			Intent mBootIntent = new Intent(context, alertFullScreen.class);
            mBootIntent.setAction(action);
            // Needed because the receiver's context is not an activity, so the new screen must
            // start in its own task.
            mBootIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBootIntent.putExtra("jsonresult", jsonresult);
            context.startActivity(mBootIntent);

		}
	}
	

}
