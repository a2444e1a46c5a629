/*
 * Read-only reply with one nested record holding a nickname, logo, credit, gold, certification
 * flag and vid string.
 */
package com.zx.wzdsb.bean;

public class LoginBean {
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

    public static class DataBean {
        private String credit;
        private String gold;
        private String is_certified;
        private String logo;
        private String nickname;
        private String vid;

        /**
         * Credit and gold are Strings, so convert them before any arithmetic and allow for null.
         */
        public String getCredit() {
            return credit;
        }

        public String getGold() {
            return gold;
        }

        /**
         * The certification flag is text, not a boolean, so test it by string comparison.
         */
        public String getIs_certified() {
            return is_certified;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getVid() {
            return vid;
        }
    }
}
