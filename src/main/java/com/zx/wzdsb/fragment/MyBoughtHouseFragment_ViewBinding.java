/*
 * Binds MyBoughtHouseFragment's list and refresh-layout views by id into its fields and clears
 * them again in unbind. The constructor throws IllegalStateException if either id is missing or
 * has another type. unbind works only once, because it nulls target first and any later call fails
 * its null check.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class MyBoughtHouseFragment_ViewBinding implements Unbinder {
    private MyBoughtHouseFragment target;

    @UiThread
    public MyBoughtHouseFragment_ViewBinding(MyBoughtHouseFragment target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBoughtHouseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.refreshLayout = null;
    }
}
