/*
 * Read-only holder for a single company record rather than a list, with status strings beside it.
 */
package com.zx.wzdsb.bean;

public class AttachedCompanyBean {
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
        private String is_member;
        private String name;
        private String type;

        /**
         * The flag is a String, not a boolean, so callers must compare its text.
         */
        public String getIs_member() {
            return is_member;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
