/*
 * Read-only reply of three status strings and no payload. No field is assigned here.
 */
package com.zx.wzdsb.bean;

public class CollectionBean {
    private String ret;
    private String code;
    private String status;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
