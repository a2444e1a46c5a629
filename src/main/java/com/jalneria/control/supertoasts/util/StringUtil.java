/*
 * Null-tolerant string checks: blank means null or only whitespace; not-empty means non-null with
 * at least one character.
 */
package com.jalneria.control.supertoasts.util;

public class StringUtil {

	public static boolean isBlank(String str) {
		// trim strips every character up to space, so tabs and newlines also count as blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
