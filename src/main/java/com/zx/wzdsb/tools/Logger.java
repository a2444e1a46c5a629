/*
 * Thin wrappers over android.util.Log: verbose, debug and info output appears only in debug
 * builds, while errors are always logged.
 */
package com.zx.wzdsb.tools;

import android.util.Log;

import com.zx.wzdsb.BuildConfig;

public class Logger {
    public static void log(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
