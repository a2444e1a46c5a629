/*
 * Holds a paged list response whose entries each carry a product id, a title and a cover,
 * alongside the ret and code status strings and the page value. Every field is text and none has a
 * setter.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class ServiceCollectionListBean {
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
        private String product_id;
        private String title;
        private String cover;

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
