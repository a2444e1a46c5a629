/*
 * Opens the share panel for a web page, offering only the four SHARE_MEDIA targets listed, and
 * reports the outcome to the given listener.
 */
package com.zx.wzdsb.tools;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    /** Opens the share board for the page. */
    public static void share(Activity activity, UMWeb web, UMShareListener listener) {
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(listener)
                .open();
    }
}
