/*
 * DefaultHttpRequester and ServerGlideModule pass their urls through url(), and oss() hands the
 * same server to the OSS client as its proxy.
 */
package com.zx.wzdsb.net;

/**
 * The one setting that points the app's fixed hosts at the server it really talks to:
 * system property "wzdsb.server", this machine by default.
 */
public final class ServerSetting {
    private ServerSetting() {
    }

    public static String server() {
        // Read on every call, so changing the property affects the next request.
        return System.getProperty("wzdsb.server", "http://127.0.0.1:8090");
    }

    /** Swaps the scheme and host of an absolute url for the server's, keeping path and query. */
    public static String url(String url) {
        // The pattern matches only an absolute http or https url at the start; a relative url or
        // one with another scheme is returned unchanged.
        return url == null ? null : url.replaceFirst("^https?://[^/?#]+", server());
    }

    /** The OSS client's settings: it keeps the app's endpoint and sends every request through the server as its proxy. */
    public static com.alibaba.sdk.android.oss.ClientConfiguration oss() {
        com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
        java.net.URI server = java.net.URI.create(server());
        conf.setProxyHost(server.getHost());
        // URI.getPort is -1 when the server setting has no explicit port.
        conf.setProxyPort(server.getPort());
        return conf;
    }
}
