/*
 * Read-only list of offer entries, each with an id, an actual pay amount, an account charge amount
 * and an expiry string.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class DiscountInfoBean {
    private String ret;
    private String code;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String actual_pay_money;
        private String charge_account_money;
        private String expire;
        private String id;

        /**
         * Both money amounts are Strings. Compare or add them only after parsing, and allow for
         * null or non-numeric text.
         */
        public String getActual_pay_money() {
            return actual_pay_money;
        }

        public String getCharge_account_money() {
            return charge_account_money;
        }

        public String getExpire() {
            return expire;
        }

        public String getId() {
            return id;
        }
    }
}
