/*
 * Binds MyAnswerActivity's RecyclerView and refresh layout fields to their layout views. Clicks on
 * ll_back go through a debouncing listener to the activity's no-argument onClick. unbind clears
 * both fields and the back view's listener, and calling it twice throws IllegalStateException.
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

public class MyAnswerActivity_ViewBinding implements Unbinder {
  private MyAnswerActivity target;

  private View viewLlBack;

  @UiThread
  public MyAnswerActivity_ViewBinding(MyAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAnswerActivity_ViewBinding(final MyAnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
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
    MyAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
