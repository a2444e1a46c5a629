package com.zx.wzdsb.tools;

import android.content.Context;

/** Which resources the app's web pages may load: web and local content only. */
public class UrlChecker {
    public static boolean isAllowed(Context context, String url) {
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("data:");
    }
}
