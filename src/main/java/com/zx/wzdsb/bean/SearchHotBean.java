/*
 * Holds a hot-search response: a ret status and a list of entries, each an id and a name. Unlike
 * most sibling beans it has no code field.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class SearchHotBean {
    private String ret;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
