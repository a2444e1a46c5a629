/*
 * Holds an answer list response: ret and code, the own_evaluate number, and entries carrying
 * content, title, nickname, logo, create_time, id and two counts. All entry fields are strings,
 * and any that are absent read back as null.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class AnswerDetailBean {
    private String ret;
    private String code;
    /**
     * Unlike the string fields, this int reads 0, not null, when the response omits it.
     */
    private int own_evaluate;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public int getOwn_evaluate() {
        return own_evaluate;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String create_time;
        /**
         * The counts are strings, so callers must parse them before doing arithmetic; for example,
         * adding one to "12" needs Integer.parseInt first.
         */
        private String criticism_count;
        private String id;
        private String logo;
        private String nickname;
        private String praise_count;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCriticism_count() {
            return criticism_count;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPraise_count() {
            return praise_count;
        }

        public String getTitle() {
            return title;
        }
    }
}
