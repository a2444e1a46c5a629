/*
 * Read-only page wrapper whose data list holds PersonnelBean records. No field is assigned here.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class PersonnelSelectBean {
    private String ret;
    private String code;
    private String page;
    private List<PersonnelBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    public List<PersonnelBean> getData() {
        return data;
    }
}
