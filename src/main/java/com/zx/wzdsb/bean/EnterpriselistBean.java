/*
 * Flat read-only record with an enterprise id, title, company, salary and logo. It has no nested
 * types and is the list element type used by NearHouseBean and NearRecruitBean.
 */
package com.zx.wzdsb.bean;

public class EnterpriselistBean {
    private String enterprise_id;
    private String title;
    private String company;
    private String salary;
    private String logo;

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

    public String getLogo() {
        return logo;
    }
}
