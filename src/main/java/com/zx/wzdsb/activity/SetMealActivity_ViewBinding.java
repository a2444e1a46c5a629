/*
 * Wires SetMealActivity's annotated fields to views in its layout and routes taps on the back and
 * add views to the activity's onClick. The constructor must run after the layout is set, because
 * each lookup throws when its id is absent. unbind reverses every assignment and may be called
 * only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class SetMealActivity_ViewBinding implements Unbinder {
    private SetMealActivity target;

    private View backView;
    private View addView;

    @UiThread
    public SetMealActivity_ViewBinding(SetMealActivity target) {
        // Looks the views up under the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetMealActivity_ViewBinding(final SetMealActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.setmeal_ll_back, "field 'setmealLlBack' and method 'onClick'");
        target.setmealLlBack = Utils.castView(view, R.id.setmeal_ll_back, "field 'setmealLlBack'", LinearLayout.class);
        backView = view;
        // The debouncing listener collapses rapid repeat taps into one, so finish or the add
        // screen is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.setmealTlTitle = Utils.findRequiredViewAsType(source, R.id.setmeal_tl_title, "field 'setmealTlTitle'", TabLayout.class);
        target.setmealVpContent = Utils.findRequiredViewAsType(source, R.id.setmeal_vp_content, "field 'setmealVpContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.setmeal_tv_add, "field 'setmealTvAdd' and method 'onClick'");
        target.setmealTvAdd = Utils.castView(view, R.id.setmeal_tv_add, "field 'setmealTvAdd'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetMealActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setmealLlBack = null;
        target.setmealTlTitle = null;
        target.setmealVpContent = null;
        target.setmealTvAdd = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // listener classes.
        backView.setOnClickListener(null);
        backView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
