/*
 * Read-only reply with one nested record of nickname, logo, credit and gold.
 */
package com.zx.wzdsb.bean;

public class PersonalDataBean {
    private String ret;
    private String code;
    private DataBean data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Its fields overlap LoginBean.DataBean, but it lacks the certification flag and vid and is a
     * distinct type. Credit and gold stay Strings here as well.
     */
    public static class DataBean {
        private String nickname;
        private String logo;
        private String credit;
        private String gold;

        public String getNickname() {
            return nickname;
        }

        public String getLogo() {
            return logo;
        }

        public String getCredit() {
            return credit;
        }

        public String getGold() {
            return gold;
        }
    }
}
