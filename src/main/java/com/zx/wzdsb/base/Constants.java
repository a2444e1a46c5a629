/*
 * Holds one app-wide string constant that other classes read directly.
 */
package com.zx.wzdsb.base;

public class Constants {
    /** The 16-byte AES key that the server shares for passwords. */
    public static final String ENCRYPT_KEY = "zxwzdsb2017aeskk";
}
