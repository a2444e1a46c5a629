/*
 * Process-wide setup. onCreate loads the privacy flag, configures the global ImageLoader and
 * creates one Volley RequestQueue, and static accessors expose them. Screens read isPrivacyAgreed
 * to decide whether analytics and push run, and setPrivacyAgreed changes the flag only in memory.
 * It also keeps a registry of CountDownHelper objects, one per kind.
 */
package com.zx.wzdsb.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zx.wzdsb.net.ServerSetting;
import com.zx.wzdsb.tools.CountDownHelper;
import com.zx.wzdsb.tools.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application{
    private static MyApplication instance;

    // 系统参数
    private static Context appContext;
    public static RequestQueue requestQueue;

    private static boolean privacyAgreed;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();

        // Read from SharedPrefs under ysxy_ok with false as the default, so a fresh install starts
        // as not agreed; setPrivacyAgreed does not write back to that key.
        privacyAgreed = (boolean)SharedPrefs.get(this.getApplicationContext(), "ysxy_ok", false);

        appContext = this.getApplicationContext();
        initImageLoader(appContext);
        com.nostra13.universalimageloader.utils.L.disableLogging();

        // Static so callers without a Context can queue requests; it is null until onCreate has
        // run.
        requestQueue = Volley.newRequestQueue(appContext);

        // Assigned last, so getInstance returns null until the rest of onCreate has finished.
        instance = this;
    }

    //获取全局Context
    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean isPrivacyAgreed(){
        return privacyAgreed;
    }

    public static void setPrivacyAgreed(boolean agreed){
        privacyAgreed = agreed;
    }

    /**
     * Three download threads with LIFO task order, so the most recently requested images load
     * first; in a fast-scrolled list, the rows now on screen load before the earlier ones.
     */
    public static void initImageLoader(Context mContext) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPoolSize(3)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))//缓存大小
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new BaseImageDownloader(mContext, 5000, 30000) {
                    // Every network image URI goes through ServerSetting.url before the standard
                    // download, which uses a 5 s connect timeout and a 30 s read timeout.
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        return super.getStreamFromNetwork(ServerSetting.url(imageUri), extra);
                    }
                })//超时30秒才报错
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files as soon as the base context is attached, before
        // onCreate.
        MultiDex.install(base);
    }

    private List<CountDownHelper> countDownHelpers;
    /**
     * Returns the first helper whose kind matches and then ignores interval and countDownInterval;
     * only an unseen kind creates a helper from them. Calling with (60000, 1000, 1) and then
     * (30000, 1000, 1) returns the same 60000 ms helper. The list is created on the first call.
     */
    public CountDownHelper findOrCreateCountDown(long interval, long countDownInterval, int kind){
        if(countDownHelpers == null)
            countDownHelpers = new ArrayList<>();
        for(CountDownHelper item : countDownHelpers){
            if(item.kind == kind) return item;
        }

        CountDownHelper helper = new CountDownHelper(interval, countDownInterval, kind);
        countDownHelpers.add(helper);
        return helper;
    }
}
