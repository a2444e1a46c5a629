/*
 * Holds a paged wallet response. It has ret, code, page and credit as text and full_transfer as an
 * int, plus two lists: a discount list of balance and expire pairs, and a data list of records
 * with a title, money and a creation time.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class WalletBalanceBean {
    private String ret;
    private String code;
    private String page;
    private String credit;
    /**
     * An int, unlike its siblings, so it reads 0 when parsing leaves it unset.
     */
    private int full_transfer;
    private List<DiscountBean> discount;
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

    public String getCredit() {
        return credit;
    }

    public int getFull_transfer() {
        return full_transfer;
    }

    public List<DiscountBean> getDiscount() {
        return discount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Kept as text, so sums or comparisons of amounts need it parsed first.
         */
        private String money;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    public static class DiscountBean {
        private String balance;
        private String expire;

        public String getBalance() {
            return balance;
        }

        public String getExpire() {
            return expire;
        }
    }
}
