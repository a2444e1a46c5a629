/*
 * Binds MyPraisedAnswerActivity's RecyclerView and refresh layout fields from a root view and
 * wires the back view to onClick through a debounced listener. unbind clears them all exactly
 * once.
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

public class MyPraisedAnswerActivity_ViewBinding implements Unbinder {
  private MyPraisedAnswerActivity target;

  private View backView;

  @UiThread
  public MyPraisedAnswerActivity_ViewBinding(MyPraisedAnswerActivity target) {
    // The single-argument constructor searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPraisedAnswerActivity_ViewBinding(final MyPraisedAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // The view is kept so unbind can remove its listener.
    backView = view;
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
    MyPraisedAnswerActivity target = this.target;
    // target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
