/*
 * Binds MyQuestionActivity's list and refresh views by id and routes clicks on the back layout to
 * onClick. unbind clears the two fields and the listener, and it fails if called twice.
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

public class MyQuestionActivity_ViewBinding implements Unbinder {
    private MyQuestionActivity target;

    private View view2131296628;

    @UiThread
    public MyQuestionActivity_ViewBinding(MyQuestionActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public MyQuestionActivity_ViewBinding(final MyQuestionActivity target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'",RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_layout, "field 'refreshLayout'",TwinklingRefreshLayout.class);
        View view;
        // The back layout has a method binding but no field, so it is kept only in the view field
        // below, for unbind.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view2131296628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyQuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.refreshLayout = null;


        // Removing the listener drops the anonymous class's reference to the activity.
        view2131296628.setOnClickListener(null);
        view2131296628 = null;
    }
}
