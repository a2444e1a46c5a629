/*
 * Hashes text with MD5 into 32 lower-case hex characters.
 */
package com.jalneria.tools;

import java.security.MessageDigest;

public class md5 {

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String compute(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				// Masking with 0xff stops negative bytes from printing sign-extended, so byte -1
				// becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
