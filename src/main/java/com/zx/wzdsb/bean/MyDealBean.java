/*
 * Read-only list of deal records with an index string. Only the nested DataBean is Serializable,
 * so a single record can go through Java serialization while the outer bean cannot.
 */
package com.zx.wzdsb.bean;

import java.io.Serializable;
import java.util.List;

public class MyDealBean {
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a String or an int, and both are serializable, so serializing a record needs
     * no extra handling of its fields.
     */
    public static class DataBean implements Serializable {
        /**
         * Step is the only int field. It is 0 when never set, so a 0 cannot be told apart from a
         * missing value.
         */
        private int step;
        private String address;
        private String agent;
        private String area;
        private String buyer;
        private String development_unit;
        private String payment;
        private String seller;
        private String sign_shop;
        /**
         * Total price and area are text, so parse them before any arithmetic.
         */
        private String total_price;
        private String type;

        public int getStep() {
            return step;
        }

        public String getAddress() {
            return address;
        }

        public String getAgent() {
            return agent;
        }

        public String getArea() {
            return area;
        }

        public String getBuyer() {
            return buyer;
        }

        public String getDevelopment_unit() {
            return development_unit;
        }

        public String getPayment() {
            return payment;
        }

        public String getSeller() {
            return seller;
        }

        public String getSign_shop() {
            return sign_shop;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getType() {
            return type;
        }
    }
}
