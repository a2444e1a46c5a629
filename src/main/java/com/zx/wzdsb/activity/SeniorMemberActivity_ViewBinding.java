/*
 * Binds SeniorMemberActivity's back view, tab bar and pager fields to views found in a source
 * view, and sends debounced back-view clicks to onClick. unbind clears those fields and the click
 * listener, and can be called only once.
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

public class SeniorMemberActivity_ViewBinding implements Unbinder {
    private SeniorMemberActivity target;

    private View backView;

    @UiThread
    public SeniorMemberActivity_ViewBinding(SeniorMemberActivity target) {
        // The decor view is used as the source, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeniorMemberActivity_ViewBinding(final SeniorMemberActivity target, View source) {
        this.target = target;

        View view;
        // The back view is both stored in a field and made a click target. It is also kept in
        // backView so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.seniormember_ll_back, "field 'seniormemberLlBack' and method 'onClick'");
        target.seniormemberLlBack = Utils.castView(view, R.id.seniormember_ll_back, "field 'seniormemberLlBack'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.seniormemberTlTitle = Utils.findRequiredViewAsType(source, R.id.seniormember_tl_title, "field 'seniormemberTlTitle'", TabLayout.class);
        target.setmealVpContent = Utils.findRequiredViewAsType(source, R.id.seniormember_vp_content, "field 'setmealVpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeniorMemberActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seniormemberLlBack = null;
        target.seniormemberTlTitle = null;
        target.setmealVpContent = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
