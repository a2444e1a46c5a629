/*
 * Forwards mobile-number checks to RegularVerification.Mobile, so null input gives false.
 */
package com.jalneria.util;

import com.jalneria.tools.RegularVerification;

public class ValidationUtil {

	public static boolean isMobileNumber(String str) {
		return RegularVerification.Mobile(str);
	}
}
