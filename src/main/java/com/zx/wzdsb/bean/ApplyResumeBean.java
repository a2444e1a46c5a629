/*
 * Read-only page wrapper whose data is a list of SimpleResumeBean. It declares no nested types and
 * assigns no fields itself.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class ApplyResumeBean {
    private String ret;
    private String code;
    private String page;
    private List<SimpleResumeBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    public List<SimpleResumeBean> getData() {
        return data;
    }
}
