/*
 * Binds the publishing-info screen's back layout, tab bar and pager to the activity's fields, and
 * routes back clicks to the activity's onClick. unbind clears all three fields and the listener
 * once, and throws on a second call.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class PublishInfoActivity_ViewBinding implements Unbinder {
    private PublishInfoActivity target;
    /**
     * Kept so unbind can detach the back listener after the activity's field is set to null.
     */
    private View viewBack;

    @UiThread
    public PublishInfoActivity_ViewBinding(PublishInfoActivity target) {
        // Uses the decor view as the root, so setContentView must have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishInfoActivity_ViewBinding(final PublishInfoActivity target, View source) {
        this.target = target;
        // The back layout is both a bound field and a click source, so one lookup serves both and
        // the view is cast to LinearLayout.
        View view = Utils.findRequiredView(source, R.id.publishinfo_ll_back, "field 'publishinfoLlBack' and method 'onClick'");
        target.publishinfoLlBack = Utils.castView(view, R.id.publishinfo_ll_back, "field 'publishinfoLlBack'", LinearLayout.class);
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // These two views only get field bindings and no listeners.
        target.publishinfoTlTitle = Utils.findRequiredViewAsType(source, R.id.publishinfo_tl_title, "field 'publishinfoTlTitle'", TabLayout.class);
        target.publishinfoVpContent = Utils.findRequiredViewAsType(source, R.id.publishinfo_vp_content, "field 'publishinfoVpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishInfoActivity target = this.target;
        if (target == null) {
            // Rejects a second unbind, since the target reference is gone.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.publishinfoLlBack = null;
        target.publishinfoTlTitle = null;
        target.publishinfoVpContent = null;
        // Clearing the listener ensures the back view no longer calls into the activity after
        // unbind.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
