/*
 * Keeps one lazily built DisplayImageOptions for every image load and turns second-based
 * timestamps into yyyy-MM-dd text.
 */
package com.zx.wzdsb.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zx.wzdsb.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Row helpers shared by the list adapters: images through the app's ImageLoader, server times as dates. */
public class RowUtil {

    /**
     * Built on the first showImage call and then reused. It uses the stub image while loading and
     * for an empty uri, the error image on failure, and caches in memory and on disk.
     */
    private static DisplayImageOptions options;

    public static void showImage(ImageView view, String url) {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.pic_stub)
                    .showImageForEmptyUri(R.drawable.pic_stub)
                    .showImageOnFail(R.drawable.pic_error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    // the server sends times in seconds; anything else is shown as it came
    public static String date(String seconds) {
        try {
            // Multiplies as long, so seconds are not overflowed into int. Example: "86400" becomes
            // 86,400,000 ms, which is 1970-01-02 in UTC; formatting uses the device's default time
            // zone.
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            // Long.parseLong throws NumberFormatException for null and for non-numeric text such
            // as an already formatted date. Either value is returned unchanged.
            return seconds;
        }
    }
}
