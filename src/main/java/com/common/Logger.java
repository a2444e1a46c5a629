/*
 * Sends debug text to the Android log under the tag wzdsb; String.valueOf logs a null message as
 * "null".
 */
package com.common;

import android.util.Log;

public class Logger {

	public static void debug(String msg) {
		Log.d("wzdsb", String.valueOf(msg));
	}
}
