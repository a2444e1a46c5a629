/*
 * Connects SettingActivity's annotated view fields to its layout and sends taps on the back, about
 * and clear-cache rows to the activity's onClick. The version, update and cache views are only
 * looked up and cast, so they get no listener here. Construction needs the layout already set,
 * since a missing id throws. unbind nulls every field and listener, and throws if it is called
 * again.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View backView;
    private View aboutView;
    private View clearCacheView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the decor view as the search root, which covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.setting_ll_back, "field 'settingLlBack' and method 'onClick'");
        target.settingLlBack = Utils.castView(view, R.id.setting_ll_back, "field 'settingLlBack'", LinearLayout.class);
        backView = view;
        // Each tappable row gets its own debouncing listener, so a quick double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.settingTvVersion = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'settingTvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_ll_about, "field 'settingLlAbout' and method 'onClick'");
        target.settingLlAbout = Utils.castView(view, R.id.setting_ll_about, "field 'settingLlAbout'", LinearLayout.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The update row is assigned without a click handler, so taps on it reach nothing through
        // this binding.
        target.settingLlUpdate = Utils.findRequiredViewAsType(source, R.id.setting_ll_update, "field 'settingLlUpdate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.setting_ll_clearcache, "field 'settingLlClearcache' and method 'onClick'");
        target.settingLlClearcache = Utils.castView(view, R.id.setting_ll_clearcache, "field 'settingLlClearcache'", LinearLayout.class);
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.settingTvCache = Utils.findRequiredViewAsType(source, R.id.setting_tv_cache, "field 'settingTvCache'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching the
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingLlBack = null;
        target.settingTvVersion = null;
        target.settingLlAbout = null;
        target.settingLlUpdate = null;
        target.settingLlClearcache = null;
        target.settingTvCache = null;

        // Only the three views that received listeners are kept in fields, and only they need
        // their listeners removed.
        backView.setOnClickListener(null);
        backView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
    }
}
