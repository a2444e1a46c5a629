/*
 * Holds a paged response with ret, code and page as strings, plus entries that each have a name,
 * price and content, also strings. There are no setters, so any field the response lacks reads
 * back as null.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class AddSetmealBean {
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
        private String name;
        private String price;
        private String content;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }
    }
}
