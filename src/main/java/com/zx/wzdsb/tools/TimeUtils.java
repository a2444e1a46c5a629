/*
 * Formats epoch milliseconds to the minute in the device's default time zone.
 */
package com.zx.wzdsb.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
