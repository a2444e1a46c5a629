/*
 * Stores each value with a companion "<key>_until" timestamp in a private preferences file, and
 * gives the value back only while that time is still in the future.
 */
package com.zx.wzdsb.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept on the device for a number of seconds. */
public class DataCache {
    private final SharedPreferences prefs;

    private DataCache(Context context) {
        prefs = context.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    public static DataCache get(Context context) {
        // Each call makes a new wrapper, but all of them share the "data_cache" preferences file.
        return new DataCache(context);
    }

    public void put(String key, String value, int saveSeconds) {
        // The product is computed in long, so large durations don't overflow int; e.g. 3600 keeps
        // the value one hour. Entries are only hidden after expiry, never removed.
        prefs.edit().putString(key, value)
                .putLong(key + "_until", System.currentTimeMillis() + saveSeconds * 1000L).apply();
    }

    /** The value, or null when it is absent or out of date. */
    public String getAsString(String key) {
        // A key that was never stored has no _until entry, so it reads 0 and counts as expired.
        if (prefs.getLong(key + "_until", 0) < System.currentTimeMillis())
            return null;
        return prefs.getString(key, null);
    }
}
