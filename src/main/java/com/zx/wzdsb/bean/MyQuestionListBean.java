/*
 * Read-only list of id, title and content entries with an index string beside the status fields.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class MyQuestionListBean {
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

    /**
     * The list is handed out by reference and is null, not empty, when never set, so check it
     * before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
