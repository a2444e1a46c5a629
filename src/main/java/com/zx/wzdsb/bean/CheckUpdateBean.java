/*
 * Read-only holder for one nested record carrying a url string and a version string.
 */
package com.zx.wzdsb.bean;

public class CheckUpdateBean {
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
        private String url;
        private String version;

        public String getUrl() {
            return url;
        }

        /**
         * The version is plain text, so any ordering comparison must be done by the caller.
         */
        public String getVersion() {
            return version;
        }
    }
}
