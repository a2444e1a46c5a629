/*
 * Serves as the shared base for the app's screens. On creation it logs, records the screen in
 * ActivityStack and checks connectivity. With a network it builds image options, tints the status
 * bar and runs the subclass hooks initViews, initListeners, loadData and initTitle in that order.
 * Without one it opens NoNetworkActivity for a result, repeats the same sequence only on
 * RESULT_OK, and finishes otherwise. While resumed, and only once privacy is agreed, it reports to
 * MobclickAgent, listens for push broadcasts, replays a push payload saved in SharedPrefs, and
 * forwards a pending "jp_next_url_key" extra to WebActivity.
 */
package com.zx.wzdsb.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.BusinessHouseActivity;
import com.zx.wzdsb.activity.HouseListActivity;
import com.zx.wzdsb.activity.LocalServiceListActivity;
import com.zx.wzdsb.activity.RecruitListActivity;
import com.zx.wzdsb.activity.WebActivity;
import com.zx.wzdsb.activity.WelcomeActivity;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.SharedPrefs;
import com.zx.wzdsb.tools.StatusBarUtil;
import com.zx.wzdsb.tools.ToastUtil;

import org.json.JSONObject;

/**
 * The abstract hooks run inside super.onCreate, so any statement a subclass places after
 * super.onCreate executes after views, listeners, data loading and title setup have already
 * started.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {
    protected AppCompatActivity activity;

    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions, roundedOptions;
    protected SweetAlertDialog loadingDialog;

    /**
     * tag holds "getRecordData" only until onCreate replaces it with the simple class name, so
     * lifecycle logs carry the concrete screen's name.
     */
    protected String tag = "getRecordData", uniqueId;

    /**
     * Identifies the NoNetworkActivity round trip in onActivityResult; other request codes are
     * left to super.
     */
    private final int requestCode = 110;
    private JPushReceiver pushReceiver;

    public BaseActivity() {
        activity = this;
        // The vid is read once at construction, before onCreate, and is not refreshed later.
        uniqueId = UserSession.getVid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tag = getClass().getSimpleName();

        Logger.log(tag, "---------onCreate");
        // Paired with ActivityStack.remove in onDestroy.
        ActivityStack.add(this);
        // The result is ignored here; it only decides whether setup runs now or after
        // NoNetworkActivity returns.
        checkNetwork();
    }

    protected void setStatusBarColor(){
        StatusBarUtil.setColor(this, getResources().getColor(R.color.themeBlueMain));
    }

    protected void fitWindowWidth() {
        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取窗口当前的参数值
        Point point = new Point();
        display.getSize(point);
        p.width = (int) (point.x * 1.0);    //宽度设置
        getWindow().setAttributes(p);     //设置生效
    }

    protected boolean checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        boolean available = connectivityManager.getActiveNetworkInfo() != null
                ? connectivityManager.getActiveNetworkInfo().isAvailable()
                : false;

        if (!available) {//无网状态
            jumpToNoNetwork();
        } else {//有网状态
            // Image options are built first so imageLoader, displayOptions and roundedOptions are
            // non-null when the hooks run.
            initImageOptions();
            initViews();
            setStatusBarColor();
            initListeners();
            loadData();
            initTitle();
        }

        return available;
    }

    private void jumpToNoNetwork() {
        // Closes any visible loading dialog before leaving for the no-network screen.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
        // Started for a result so onActivityResult can finish the setup this screen skipped.
        startActivityForResult(new Intent(activity, NoNetworkActivity.class), requestCode);
        ToastUtil.show(this, "请检查您的网络状况");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same sequence as the available branch of checkNetwork.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {//正常返回处理
            initImageOptions();
            initViews();
            setStatusBarColor();
            initListeners();
            loadData();
            initTitle();
        } else if (requestCode == this.requestCode && resultCode != RESULT_OK) {//异常返回处理
            // Any result other than RESULT_OK closes this screen, including RESULT_CANCELED from a
            // back press.
            finish();
        }
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * 网络请求一类方法都可以放到这里面
     */
    protected abstract void loadData();

    /**
     * 初始化标题栏
     */
    protected abstract void initTitle();

    protected void showLoading() {
        // Created lazily once and reused on later calls; being cancelable lets back dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Loading");
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void initImageOptions() {
        imageLoader = ImageLoader.getInstance();

        // RoundedBitmapDisplayer(0) gives square corners, while roundedOptions uses a 90 px
        // radius. IN_SAMPLE_INT decodes at an integer sample size, and RGB_565 uses 2 bytes per
        // pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_stub)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.drawable.pic_error)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
                .build();

        roundedOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pic_stub)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.drawable.pic_error)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(90))
            .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(tag, "---------onStart ");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics and push handling depend on privacy consent; onPause checks the same flag, so
        // receiver registration and unregistration stay paired.
        if(MyApplication.isPrivacyAgreed()) {
            MobclickAgent.onResume(activity);
            registerPushReceiver();
            // Picks up a payload stored while no screen could act on it; handlePushData clears it
            // once it has been handled.
            handlePushData((String) SharedPrefs.get(activity, "sp_jp_push_key", ""));

            // openPushTarget sets this extra on list screens, which inherit this onResume and then
            // open the URL on top of themselves.
            String next_url = "";
            if (getIntent() != null && getIntent().getExtras() != null)
                next_url = getIntent().getExtras().getString("jp_next_url_key", "");
            if (!next_url.equals("")) {
                // The extra is removed before navigating, so a later onResume of this screen does
                // not open the page again.
                getIntent().removeExtra("jp_next_url_key");
                Intent intent = new Intent();
                intent.setClass(activity, WebActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", next_url);
                intent.putExtra("mode", "0");
                activity.startActivity(intent);
            }
        }

        Logger.log(tag, "---------onResume ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(tag, "---------onStop ");
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(MyApplication.isPrivacyAgreed()) {
            MobclickAgent.onPause(activity);
            unregisterPushReceiver();
        }

        Logger.log(tag, "---------onPause ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(tag, "---------onRestart ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(tag, "---------onDestroy ");
        ActivityStack.remove(this);
    }

    public void registerPushReceiver() {
        pushReceiver = new JPushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("JPUSH_FOREGROUND_ACTION_NOTIFICATION_RECEIVED");
        // A new receiver is created on each resume. Only senders holding the package's
        // ".permission.PUSH" permission can deliver to it.
        registerReceiver(pushReceiver, intentFilter, getPackageName() + ".permission.PUSH", null);
    }

    public void unregisterPushReceiver() {
        if (pushReceiver != null)
            unregisterReceiver(pushReceiver);
    }

    class JPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the same key name used for the SharedPrefs copy and takes the same path as the
            // replay in onResume.
            handlePushData(intent.getExtras().getString("sp_jp_push_key", ""));
        }
    }

    private void handlePushData(String s) {
        // WelcomeActivity never handles push data, so a stored payload stays in place for the next
        // screen to resume.
        if (getClass().toString().equals(WelcomeActivity.class.toString()))
            return;

        // An empty string means no payload is pending.
        if (s.length() == 0)
            return;

        JSONObject json;
        // Malformed JSON is ignored, and any stored copy is left unchanged.
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            return;
        }

        // Only payloads with a non-empty "url" are consumed. The stored copy is cleared before
        // navigating so the next onResume does not repeat it.
        if (!json.optString("url", "").equals("")) {
            SharedPrefs.put(activity, "sp_jp_push_key", "");
            openPushTarget(json);
        }
    }

    private void openPushTarget(JSONObject json) {
        Intent intent = new Intent();
        // When back_type is present, a list screen opens first and carries the URL as
        // "jp_next_url_key". For example, {"url":"u","back_type":1} opens HouseListActivity titled
        // 二手房, whose onResume then starts WebActivity with "u".
        if (json.has("back_type")) {
            intent.putExtra("jp_next_url_key", json.optString("url", ""));

            // optInt yields 0, the 新房 case, when the value is missing or not numeric.
            switch (json.optInt("back_type", 0)) {
                case 0:// 新房
                    intent.setClass(activity, HouseListActivity.class);
                    intent.putExtra("category_id", "33");
                    intent.putExtra("sale_type", "1");
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "新房");
                    intent.putExtra("key", "");
                    break;
                case 1:// 二手房
                    intent.setClass(activity, HouseListActivity.class);
                    intent.putExtra("category_id", "10");
                    intent.putExtra("sale_type", "1");
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "二手房");
                    intent.putExtra("key", "");
                    break;
                case 2:// 二手房求购
                    intent.setClass(activity, HouseListActivity.class);
                    intent.putExtra("category_id", "10");
                    intent.putExtra("sale_type", "1");
                    intent.putExtra("type", "2");
                    intent.putExtra("title", "二手房求购");
                    intent.putExtra("key", "");
                    break;
                case 3:
                    intent.setClass(activity, HouseListActivity.class);
                    intent.putExtra("category_id", "50");
                    intent.putExtra("sale_type", "2");
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "租房");
                    intent.putExtra("key", "");
                    break;
                case 4:
                    intent.setClass(activity, HouseListActivity.class);
                    intent.putExtra("category_id", "51");
                    intent.putExtra("sale_type", "2");
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "租房");
                    intent.putExtra("key", "");
                    break;
                case 5:// 商铺
                    intent.setClass(activity, BusinessHouseActivity.class);
                    // This case passes category_id as an int, while the others pass strings, so
                    // BusinessHouseActivity must read it with the matching type.
                    intent.putExtra("category_id", 47);
                    intent.putExtra("key", "");
                    break;
                case 6:// 人才招聘
                    intent.setClass(activity, RecruitListActivity.class);
                    intent.putExtra("category_id", "");
                    intent.putExtra("key", "");
                    intent.putExtra("category_name", "");
                    break;
                case 7:// 保洁/钟点工
                    intent.setClass(activity, LocalServiceListActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("category_id", "240");
                    intent.putExtra("category_name", "保洁/钟点工");
                    intent.putExtra("isShowArea", "1");
                    intent.putExtra("key", "");
                    break;
            }
        } else {
            // Without back_type, the URL opens directly in WebActivity with an empty title and
            // mode "0".
            intent.setClass(activity, WebActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", json.optString("url", ""));
            intent.putExtra("mode", "0");
        }
        activity.startActivity(intent);
    }
}
