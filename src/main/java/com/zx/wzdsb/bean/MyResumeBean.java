/*
 * Read-only page of resume id and title pairs. No field is assigned here, so the getters return
 * null until set reflectively.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class MyResumeBean {
    private String ret;
    private String code;
    private String page;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    /**
     * Returns the stored list itself. It is null when unset, so a loop over it must check first.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String resume_id;
        private String title;

        public String getResume_id() {
            return resume_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
