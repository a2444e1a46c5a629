/*
 * Read-only page of house entries with an id, title, image, price and area name. Its nested
 * DataBean has the same fields as NearHouseBean.DataBean but is a separate type, so one cannot be
 * assigned to the other.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class HouseBean {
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
        private String house_id;
        private String title;
        private String img;
        private String price;
        private String area_name;

        public String getHouse_id() {
            return house_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        /**
         * The price is text, so parse it before doing any numeric work.
         */
        public String getPrice() {
            return price;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
