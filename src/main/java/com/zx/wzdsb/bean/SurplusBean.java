/*
 * Holds a response with ret, code and a credit value at the top level, plus one data object with
 * off and resume values. All of them are text and none has a setter.
 */
package com.zx.wzdsb.bean;

public class SurplusBean {
    private String ret;
    private String code;
    private String credit;
    private DataBean data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getCredit() {
        return credit;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String off;
        private String resume;

        public String getOff() {
            return off;
        }

        public String getResume() {
            return resume;
        }
    }
}
