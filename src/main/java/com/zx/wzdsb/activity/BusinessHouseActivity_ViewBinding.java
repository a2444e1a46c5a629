/*
 * Binds BusinessHouseActivity's back row, filter tab view, list and refresh layout by id under a
 * root view, and routes back-row clicks to the activity's no-argument onClick. The back row is the
 * only view with a listener, so it is the one view kept for unbind. unbind may run once: it nulls
 * the four fields and throws if called again.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

public class BusinessHouseActivity_ViewBinding implements Unbinder {
    private BusinessHouseActivity target;

    private View backView;

    /**
     * Searching the decor view means the layout must already be set, which initViews does before
     * calling ButterKnife.bind.
     */
    @UiThread
    public BusinessHouseActivity_ViewBinding(BusinessHouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessHouseActivity_ViewBinding(final BusinessHouseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.business_house_ll_back, "field 'businessHouseLlBack' and method 'onClick'");
        target.businessHouseLlBack = Utils.castView(view, R.id.business_house_ll_back, "field 'businessHouseLlBack'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on because onClick takes no argument.
                target.onClick();
            }
        });
        target.expandtab = Utils.findRequiredViewAsType(source, R.id.expandtab, "field 'expandtab'", ExpandTabView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessHouseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat unbind fails at once.
        this.target = null;

        target.businessHouseLlBack = null;
        target.expandtab = null;
        target.rvContent = null;
        target.mRefreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
