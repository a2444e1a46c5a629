/*
 * Holds a count response: the ret and code status strings plus the count, kept as text.
 */
package com.zx.wzdsb.bean;

public class ResumeNumberBean {
    private String ret;
    private String code;
    private String count;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }
}
