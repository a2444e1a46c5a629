/*
 * Read-only reply holding only two status strings and no payload.
 */
package com.zx.wzdsb.bean;

public class DeletesEntity {
    private String ret;
    private String code;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }
}
