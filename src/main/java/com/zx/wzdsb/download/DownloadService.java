/*
 * Clients bind to get a DownloadBinder. Its start method spawns a new thread that runs download
 * and then install in that order, so the installer opens only after the file is fully written. Any
 * exception on the way, from the network or the file, is logged, and no install happens.
 */
package com.zx.wzdsb.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.zx.wzdsb.net.ServerSetting;
import com.zx.wzdsb.tools.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK on a worker thread into the app's external cache dir, then opens the
 * installer on it.
 */
public class DownloadService extends Service {
    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        public void start(final String url) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        install(download(url));
                    } catch (Exception e) {
                        Logger.error("DownloadService", "download failed: " + e);
                    }
                }
            }).start();
        }
    }

    private File download(String url) throws Exception {
        // Falls back to the internal cache when external storage is unavailable and
        // getExternalCacheDir returns null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Every download uses the same file name, so an existing file is overwritten.
        File apk = new File(dir, "update.apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, and writes
            // only the n bytes actually read on each pass.
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            out.close();
            in.close();
        } finally {
            // disconnect runs even when the copy throws, and the exception still reaches the catch
            // in start.
            connection.disconnect();
        }
        return apk;
    }

    private void install(File apk) {
        // From Android 7.0 (API 24) a file URI cannot be handed to another app, so a FileProvider
        // content URI is used. Its authority, the package name plus ".fileprovider", must match a
        // provider declared in the manifest.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a Service starts activities outside any task, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
