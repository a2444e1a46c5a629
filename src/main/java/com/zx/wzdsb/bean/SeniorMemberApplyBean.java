/*
 * Holds a paged list response whose entries each carry a nickname, a phone number and a creation
 * time, alongside the ret and code status strings and the page value. Every field is text and none
 * has a setter.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class SeniorMemberApplyBean {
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
        private String nickname;
        private String phone;
        private String create_time;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
