/*
 * Holds a two-level option tree. The response's data lists top-level categories, and each has a
 * category id, a name and its own data list of children (DataBeanX), which carry only a category
 * id and a name. The tree stops there, because children have no list of their own.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class TwoLevelSelectBean {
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
        /**
         * The key is data at both levels, so only the element type, DataBeanX, tells the inner
         * list from the outer one.
         */
        private List<DataBeanX> data;
        private String category_id;
        private String name;

        public List<DataBeanX> getData() {
            return data;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public static class DataBeanX {
            private String category_id;
            private String name;

            public String getCategory_id() {
                return category_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
