/*
 * Builds a web-page share item from the given link and texts, then opens the share library's panel
 * limited to five platforms. A toast reports success or failure.
 */
package com.zx.wzdsb.youtui;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a page of the app (link, title, text, optional picture) through the share panel.
 */
public class YTMainActivity {

	public void OpenYouTuiShare(final Activity activity, String url, String title, String appName, String text, String id, String imageUrl) {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		// A null or empty text falls back to the app name for the description.
		web.setDescription(text == null || text.length() == 0 ? appName : text);
		// Without a picture URL no thumbnail is attached.
		if (imageUrl != null && imageUrl.length() > 0) {
			web.setThumb(new UMImage(activity, imageUrl));
		}
		new ShareAction(activity).withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
				.setCallback(new UMShareListener() {
					// Start and cancel are silent; only success and failure show a toast.
					public void onStart(SHARE_MEDIA media) {
					}

					public void onResult(SHARE_MEDIA media) {
						Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
					}

					public void onError(SHARE_MEDIA media, Throwable t) {
						Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
					}

					public void onCancel(SHARE_MEDIA media) {
					}
				}).open();
	}
}
