/*
 * Read-only list of state and type pairs with a single ret string and no paging or code field,
 * unlike most beans here.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class AuthenListBean {
    private String ret;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String state;
        private String type;

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }
    }
}
