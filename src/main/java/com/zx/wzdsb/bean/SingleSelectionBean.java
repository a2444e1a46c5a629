/*
 * Holds a flat option list response with ret and code status strings and no page value. Each
 * option carries a category id, a name and an area. TwoLevelSelectBean holds nested options
 * instead.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class SingleSelectionBean {
    private String ret;
    private String code;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String area;
        private String category_id;
        private String name;

        public String getArea() {
            return area;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }
    }
}
