/*
 * Read-only page of company search hits, each with an id, name and address. getData returns null,
 * not an empty list, when the field was never set.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class AttachedSearchCompanyBean {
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
     * Hands out the stored list itself, so edits by the caller affect this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
