// Stands for UMeng share's media.UMImage: a share thumbnail from a URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;
    final int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
    }
}
