/*
 * Holds a paged list response: the ret and code status strings, a page value, and entries that
 * each carry a title and a creation time as text. There are no setters, so only reflective parsing
 * fills the fields.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class PublishInfoBean {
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

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
