/*
 * Static helpers for the device IP address and dp-to-pixel sizes.
 */
package com.jalneria.tools;

import android.content.Context;

import com.jalneria.util.NetworkUtil;

public class myPublicClass {

	public static String getIp(Context context) {
		return NetworkUtil.getIpAddress(context);
	}

	public static int Dp2Px(Context context, int dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
