/*
 * Turns a password into Base64 AES ciphertext, with "" as the single failure signal for both a
 * weak password and a cipher error.
 */
package com.zx.wzdsb.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    /**
     * AES (ECB, PKCS5 padding) of the password under the key, in Base64; "" when the password
     * lacks a digit or a letter, or the cipher fails.
     */
    public static String encrypt(String text, String key) {
        // Both checks must pass: "abc123" continues, while "abcdef" or "123456" returns "" at
        // once.
        if (!text.matches(".*[0-9].*") || !text.matches(".*[a-zA-Z].*"))
            return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are the AES key, so it must be 16, 24 or 32 bytes; another
            // length throws and yields "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
