/*
 * Reads one string from the application's manifest meta-data.
 */
package com.zx.wzdsb.baiduPush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/** Reads a meta-data value of the application from the manifest, or null. */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns null when the app has no meta-data block, when the key is absent, or when
			// its value is not a string.
			return ai.metaData == null ? null : ai.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
