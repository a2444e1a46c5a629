/*
 * Formats timestamps for display; input that does not parse as a long, including null through the
 * failed trim, comes back unchanged.
 */
package com.jalneria.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** Server times come as epoch milliseconds; shows them as yyyy-MM-dd HH:mm, other text as it is. */
	public static String formatTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time.trim())));
		} catch (Exception e) {
			return time;
		}
	}
}
