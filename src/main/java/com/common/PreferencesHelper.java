/*
 * Static pass-through: getString hands the key, default and context straight to
 * SharedPreferencesCache.cacheGet and returns what it gives back.
 */
package com.common;

import android.content.Context;

/** Reads the values the app keeps in SharedPreferencesCache. */
public class PreferencesHelper {

	public static String getString(String key, String defValue, Context context) {
		return SharedPreferencesCache.cacheGet(key, defValue, context);
	}
}
