/*
 * Holds a ret status and a data value, both plain text.
 */
package com.zx.wzdsb.bean;

public class SigninGoBean {
    private String ret;
    private String data;

    public String getRet() {
        return ret;
    }

    public String getData() {
        return data;
    }
}
