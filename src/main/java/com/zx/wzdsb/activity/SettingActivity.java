/*
 * Shows a settings screen with the app version, cache size and cache clearing, and wires in an
 * update path. It starts and binds DownloadService so that the returned DownloadBinder can later
 * download a new build. It also asks for external storage write permission and closes the screen
 * if the user refuses. HttpCallback results with the update-check code are parsed as
 * CheckUpdateBean; a newer server version code then starts a download through the binder.
 */
package com.zx.wzdsb.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.CheckUpdateBean;
import com.zx.wzdsb.download.DownloadService;
import com.zx.wzdsb.tools.FileUtils;
import com.zx.wzdsb.tools.ToastUtil;

public class SettingActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.setting_ll_back)
    LinearLayout settingLlBack;
    @BindView(R.id.setting_tv_version)
    TextView settingTvVersion;
    @BindView(R.id.setting_ll_about)
    LinearLayout settingLlAbout;
    @BindView(R.id.setting_ll_update)
    LinearLayout settingLlUpdate;
    @BindView(R.id.setting_ll_clearcache)
    LinearLayout settingLlClearcache;
    @BindView(R.id.setting_tv_cache)
    TextView settingTvCache;
    /**
     * Placeholder until readVersion runs; initTitle shows this value if it is called before
     * loadData.
     */
    private String versionName = "1.0";
    private int versionCode = 0;
    /**
     * As a final int with a constant initializer, this is a compile-time constant, which is what
     * lets onResponse use it as a case label.
     */
    private final int updateCheckType = 0;
    private final int permissionRequestCode = 1;
    private Gson gson = new Gson();
    private HttpRequester httpClient = new DefaultHttpRequester();
    /**
     * Records whether bindService succeeded, so that onDestroy only unbinds a connection that was
     * actually made.
     */
    private boolean bound;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        Intent intent = new Intent(activity, DownloadService.class);
        startService(intent);
        // startService runs first so the service is not tied only to this binding. downloadBinder
        // stays null until onServiceConnected arrives asynchronously.
        bound = bindService(intent, serviceConnection, BIND_AUTO_CREATE); //绑定服务
        //检测是否有权限
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},permissionRequestCode);
        }
    }

    @Override
    protected void loadData() {
        try {
            // Cache size lookup failures are only logged, so the text keeps its layout default.
            settingTvCache.setText("已使用" + FileUtils.getCacheSize(activity.getCacheDir()) + "内存");
        } catch (Exception e) {
            e.printStackTrace();
        }

        readVersion();

    }

    @Override
    protected void initTitle() {
        settingTvVersion.setText("版本号：v" + versionName);
    }

    /**
     * Fills versionName and versionCode from the installed package. On failure the defaults "1.0"
     * and 0 stay, so any server version above 0 counts as newer.
     */
    private void readVersion() {
        try {
            PackageManager mPackageManager = getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(getPackageName(), 0);
            versionName = mPackageInfo.versionName;
            versionCode = mPackageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.setting_ll_back, R.id.setting_ll_about, R.id.setting_ll_clearcache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_ll_back:
                finish();
                break;
            case R.id.setting_ll_clearcache:
                // The size is read again after clearing, so the label shows what remains rather
                // than the old figure.
                FileUtils.clearCache(activity);
                try {
                    settingTvCache.setText("已使用" + FileUtils.getCacheSize(activity.getCacheDir()) + "内存");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, String response) {

        switch (requestCode) {
            case updateCheckType:
                CheckUpdateBean bean = gson.fromJson(response, CheckUpdateBean.class);
                // Only ret "1001" counts as success. Any other value shows the server's code field
                // as a toast, and the loading indicator is hidden in both cases.
                if (bean.getRet().equals("1001")){
                    startUpdate(bean);
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        hideLoading();
    }

    private void startUpdate(CheckUpdateBean bean) {

        // The server version is a string parsed as an integer and compared with the installed
        // versionCode. For example, "5" against 4 starts a download, while "4" against 4 shows the
        // up-to-date toast. A non-numeric string throws NumberFormatException.
        if (Integer.valueOf(bean.getData().getVersion()) > versionCode) {
            // If the service has not connected yet, the update is skipped with no message.
            if (downloadBinder != null){
                downloadBinder.start(bean.getData().getUrl());
            }
        } else {
            ToastUtil.show(activity, "已经是最新版本");
        }
    }

    private DownloadService.DownloadBinder downloadBinder;
    /**
     *  服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //已经连接
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case permissionRequestCode:
                // An empty grantResults array, as when the request is interrupted, leaves the
                // screen open. Only an explicit denial of the first permission closes it.
                if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                    //未授权则提示并退出
                    ToastUtil.show(activity,"拒绝权限将无法更新");
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Opened without a network, the screen closes before it binds.
        if (bound)
            unbindService(serviceConnection);
    }
}
