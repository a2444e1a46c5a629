/*
 * Read-only reply carrying two status strings and a single phone string. No field is assigned
 * here.
 */
package com.zx.wzdsb.bean;

public class GetPhoneBean {
    private String ret;
    private String code;
    private String phone;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }
}
