/*
 * Static text checks for forms: a mobile-number pattern and an e-mail pattern, both false on null,
 * plus a count of ASCII letters and digits.
 */
package com.jalneria.tools;

import java.util.regex.Pattern;

public class RegularVerification {

	/** An 11-digit mainland mobile number. */
	public static boolean Mobile(String str) {
		return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
	}

	public static boolean isEmail(String str) {
		return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	/** How many ASCII letters and digits the text holds. */
	public static int numberOrLetterSum(String str) {
		int sum = 0;
		// Null input throws here, unlike the two pattern checks; punctuation and non-ASCII letters
		// are skipped, so "ab-12" gives 4.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				sum++;
			}
		}
		return sum;
	}
}
