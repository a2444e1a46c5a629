/*
 * Holds one job entry: the enterprise id, title, company and salary, all as read-only text.
 */
package com.zx.wzdsb.bean;

public class UrgentJobBean {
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
