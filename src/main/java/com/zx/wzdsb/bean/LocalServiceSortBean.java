/*
 * Read-only holder of two separate SimpleServerBean lists, one read by getHomeservice and one by
 * getBusinessservice. Either list is null if it was never set, so check each before use.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class LocalServiceSortBean {
    private String ret;
    private String code;
    private List<SimpleServerBean> homeservice;
    private List<SimpleServerBean> businessservice;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public List<SimpleServerBean> getHomeservice() {
        return homeservice;
    }

    public List<SimpleServerBean> getBusinessservice() {
        return businessservice;
    }
}
