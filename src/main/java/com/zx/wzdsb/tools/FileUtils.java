/*
 * Measures and empties the app's cache folders. sizeOf adds file lengths recursively and
 * getCacheSize scales the total into a readable unit, while clearCache deletes each cache dir's
 * contents depth first but keeps the dirs themselves.
 */
package com.zx.wzdsb.tools;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
    /** Size of a file or folder, formatted as B, KB, MB or GB. */
    public static String getCacheSize(File file) {
        double size = sizeOf(file);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 while the size is at least 1024 and below GB; e.g. 1536 bytes gives
        // "1.5KB", and 2048 GB stays "2048GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    /** Deletes everything in the internal and external cache directories. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as 0, so a missing external cache dir adds nothing.
        if (file == null || !file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for an unreadable dir, which then adds nothing.
        if (files != null)
            for (File child : files)
                size += sizeOf(child);
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
            return;
        for (File child : files) {
            // Children are emptied first because File.delete fails on a non-empty directory; for a
            // plain file listFiles is null, so the call returns at once.
            deleteContents(child);
            child.delete();
        }
    }
}
