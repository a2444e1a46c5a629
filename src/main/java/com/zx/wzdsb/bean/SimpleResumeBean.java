/*
 * Holds a record of text identifiers (apply_id, invite_id, resume_id, view_id, vid) together with
 * a phone, a name and a title. With no setters and no constructor arguments, only reflective
 * parsing fills it, and absent keys stay null.
 */
package com.zx.wzdsb.bean;

public class SimpleResumeBean {
    private String apply_id;
    private String invite_id;
    private String phone;
    private String resume_id;
    private String vid;
    private String view_id;
    private String name;
    private String title;

    public String getApply_id() {
        return apply_id;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getResume_id() {
        return resume_id;
    }

    public String getVid() {
        return vid;
    }

    public String getView_id() {
        return view_id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
