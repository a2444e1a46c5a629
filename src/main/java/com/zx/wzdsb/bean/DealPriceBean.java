/*
 * Read-only list of deal entries, each with a name, area, price and deal time. An index string
 * sits where sibling beans carry page.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class DealPriceBean {
    private String ret;
    private String code;
    private String index;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getIndex() {
        return index;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String area;
        private String price;
        private String deal_time;

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        /**
         * Price, like area, is a String, so sums or sorting need parsing first and must allow for
         * null.
         */
        public String getPrice() {
            return price;
        }

        public String getDeal_time() {
            return deal_time;
        }
    }
}
