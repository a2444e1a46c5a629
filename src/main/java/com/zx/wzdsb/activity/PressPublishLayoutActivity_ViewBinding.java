/*
 * Binds the edition list's RecyclerView and refresh layout to the activity's fields and wires the
 * back view to the activity's onClick. unbind clears both fields and the listener once, and throws
 * if called again.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class PressPublishLayoutActivity_ViewBinding implements Unbinder {
    private PressPublishLayoutActivity target;
    private View viewBack;

    @UiThread
    public PressPublishLayoutActivity_ViewBinding(PressPublishLayoutActivity target) {
        // Looks views up under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PressPublishLayoutActivity_ViewBinding(final PressPublishLayoutActivity target, View source) {
        this.target = target;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // findRequiredViewAsType throws if the view is absent or not a TwinklingRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        // Back has no field on the activity; this binding keeps the view only to detach its
        // listener.
        View view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PressPublishLayoutActivity target = this.target;
        if (target == null) {
            // Thrown on a repeated unbind because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvContent = null;
        target.mRefreshLayout = null;
        // Removing the listener stops it from calling onClick on an unbound activity.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
