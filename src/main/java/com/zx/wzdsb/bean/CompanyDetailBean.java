/*
 * Read-only holder for one company detail record, nested under data beside the status fields. The
 * record holds a name, a contact, a phone, an address, content text and an image string.
 */
package com.zx.wzdsb.bean;

public class CompanyDetailBean {
    private String ret;
    private String code;
    private DataBean data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null when the nested record was never set, so callers must check it before reading
     * its fields.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String contact;
        private String content;
        private String img;
        private String name;
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getContact() {
            return contact;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
