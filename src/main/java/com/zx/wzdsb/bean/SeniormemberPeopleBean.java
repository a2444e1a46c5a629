/*
 * Holds a paged list response whose entries each carry a member id, a nickname and a phone number,
 * alongside the ret and code status strings and the page value. Every field is text and none has a
 * setter.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class SeniormemberPeopleBean {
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
        private String member_id;
        private String nickname;
        private String phone;

        public String getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
