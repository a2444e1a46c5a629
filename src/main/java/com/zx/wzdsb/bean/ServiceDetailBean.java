/*
 * Holds a single-item response: the ret and code status strings plus one nested detail object
 * instead of a list. The nested object gives the location several ways (address, area, area id and
 * name, town id and name), along with a category id and name, contact and phone, count, cover and
 * img, detail, service, title, type and creation time. Nothing has a setter, so all values come
 * from reflective parsing, and any key the response lacks stays null.
 */
package com.zx.wzdsb.bean;

public class ServiceDetailBean {
    private String ret;
    private String code;
    /**
     * Null when the response has no servicedetail key, so callers of getServicedetail must check
     * for null before reading fields.
     */
    private ServicedetailBean servicedetail;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public ServicedetailBean getServicedetail() {
        return servicedetail;
    }

    public static class ServicedetailBean {
        private String address;
        private String area;
        private String area_id;
        private String area_name;
        private String category_id;
        private String category_name;
        private String contact;
        /**
         * Kept as text like every other field here, so any arithmetic needs it parsed first.
         */
        private String count;
        private String cover;
        private String create_time;
        private String detail;
        private String img;
        private String phone;
        private String service;
        private String title;
        private String town_id;
        private String town_name;
        private String type;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getContact() {
            return contact;
        }

        public String getCount() {
            return count;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDetail() {
            return detail;
        }

        public String getImg() {
            return img;
        }

        public String getPhone() {
            return phone;
        }

        public String getService() {
            return service;
        }

        public String getTitle() {
            return title;
        }

        public String getTown_id() {
            return town_id;
        }

        public String getTown_name() {
            return town_name;
        }

        public String getType() {
            return type;
        }
    }
}
