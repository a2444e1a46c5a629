/*
 * Holds only the ret and code status strings of a response.
 */
package com.zx.wzdsb.bean;

public class SimpleBean {
    private String ret;
    private String code;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }
}
