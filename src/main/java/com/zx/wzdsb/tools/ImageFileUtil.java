/*
 * Resolves an image Uri to a filesystem path. File Uris give their path directly, KitKat document
 * Uris from the media or downloads providers are mapped to the matching content row, and anything
 * else is queried as it is. Every lookup ends in queryData, which reads the DATA column of the
 * first row.
 */
package com.zx.wzdsb.tools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageFileUtil {
    /** The file path behind a picked or captured image's file/content Uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Media document ids have the form "type:id"; the part after the colon is the row id
            // in the external images table, e.g. "image:42" selects _ID 42.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()))
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{docId.split(":")[1]});
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // These ids already carry the file path after the 4-character prefix.
                if (docId.startsWith("raw:"))
                    return docId.substring(4);
                try {
                    // A numeric id, e.g. "15", is looked up as row 15 of the public downloads
                    // table, and that result is returned even when it is null.
                    return queryData(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                } catch (NumberFormatException e) {
                    // non-numeric ids are resolved through the document Uri itself below
                }
            }
        }
        // Reached for plain content Uris, other document providers, devices before KitKat and
        // non-numeric download ids.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor != null) {
            // A null cursor or an empty result gives null; an opened cursor is closed either way.
            if (cursor.moveToFirst())
                path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }
}
