/*
 * Holds a paged list response whose entries carry an id, a title, a cover and an area name, next
 * to the ret, code and page strings. Unlike ServiceCollectionListBean, the entry key is id rather
 * than product_id, and an area name is included.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class ServiceListBean {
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
        private String id;
        private String title;
        private String cover;
        private String area_name;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
