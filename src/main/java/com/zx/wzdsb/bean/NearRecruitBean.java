/*
 * Read-only page with recruit entries in data and EnterpriselistBean entries in enterpriselist.
 * Each list may be null independently of the other.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class NearRecruitBean {
    private String ret;
    private String code;
    private String page;
    private List<DataBean> data;
    private List<EnterpriselistBean> enterpriselist;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<EnterpriselistBean> getEnterpriselist() {
        return enterpriselist;
    }

    /**
     * Has the same fields as EnterpriselistBean except logo, yet it is a separate type, so one
     * cannot stand in for the other.
     */
    public static class DataBean {
        private String enterprise_id;
        private String title;
        private String company;
        private String salary;

        public String getEnterprise_id() {
            return enterprise_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCompany() {
            return company;
        }

        public String getSalary() {
            return salary;
        }
    }
}
