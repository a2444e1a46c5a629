/*
 * Read-only page of plan entries, each with a plan id, a name and an end time.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class MySetmealPresentBean {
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
        private String plan_id;
        private String name;
        private String end_time;

        public String getPlan_id() {
            return plan_id;
        }

        public String getName() {
            return name;
        }

        /**
         * The end time is a String, so comparing it with the current time needs parsing, which
         * this class never does. It is null if never set.
         */
        public String getEnd_time() {
            return end_time;
        }
    }
}
