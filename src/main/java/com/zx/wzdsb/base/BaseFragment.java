/*
 * Base for the app's fragments, like BaseActivity but without the network check or push handling.
 * Once the host activity is created, it caches that activity, sets the log tag and runs
 * initImageOptions, initViews, initListeners, loadData and initTitle in that order. It also
 * supplies the same two image option sets and a lazily built loading dialog, and on detach sets
 * the support Fragment's mChildFragmentManager field to null by reflection.
 */
package com.zx.wzdsb.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zx.wzdsb.R;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onActivityCreated and null before then; showLoading uses it as the dialog's context.
     */
    protected Activity activity;

    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions, roundedOptions;
    protected SweetAlertDialog loadingDialog;

    protected String tag = "getRecordData", uniqueId;

    public BaseFragment() {
        // Read once, when the fragment object is built, not on each attach.
        uniqueId = UserSession.getVid();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass hooks run here, after the host activity and this fragment's view exist, so
        // they can look up views and use activity.
        activity = getActivity();
        tag = getClass().getSimpleName();

        initImageOptions();
        initViews();
        initListeners();
        loadData();
        initTitle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // 强制将mChildFragmentManager置为空
            Field childFMField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFMField.setAccessible(true);
            childFMField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 网络请求一类方法都可以放到这里面
     */
    protected abstract void loadData();

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * 初始化标题栏
     */
    protected abstract void initTitle();

    /**
     * Same settings as in BaseActivity: radius 0 for displayOptions and 90 for roundedOptions.
     */
    protected void initImageOptions() {
        imageLoader = ImageLoader.getInstance();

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

    /**
     * Builds one cancelable progress dialog per fragment from activity, so it must be called after
     * onActivityCreated.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText("Loading");
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
