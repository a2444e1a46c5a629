/*
 * Holds the recruitment list response that HomeFragment parses with Gson. Its data entries are
 * EnterpriselistBean objects, and HomeFragment copies them only when ret is "1001".
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class RecruitListBean {
    private String ret;
    private String code;
    private String page;
    private List<EnterpriselistBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    public List<EnterpriselistBean> getData() {
        return data;
    }
}
