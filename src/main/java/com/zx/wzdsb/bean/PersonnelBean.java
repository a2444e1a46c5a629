/*
 * Flat read-only record of a resume id, name, title and salary. It is the element type of
 * PersonnelSelectBean's list.
 */
package com.zx.wzdsb.bean;

public class PersonnelBean {
    private String resume_id;
    private String name;
    private String title;
    private String salary;

    public String getResume_id() {
        return resume_id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }
}
