/*
 * Read-only holder for a list of answer entries plus index and count strings. Nothing in it
 * assigns a field, so every getter returns null until the fields are set from outside, which for
 * private fields with no setters means by reflection.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class AnswerListBean {
    private String ret;
    private String index;
    private String total_answers;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getIndex() {
        return index;
    }

    /**
     * The count is kept as a String, so any arithmetic needs a parse that copes with null or
     * non-numeric text.
     */
    public String getTotal_answers() {
        return total_answers;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String logo;
        private String content;
        private String create_time;
        private String praise_count;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLogo() {
            return logo;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPraise_count() {
            return praise_count;
        }
    }
}
