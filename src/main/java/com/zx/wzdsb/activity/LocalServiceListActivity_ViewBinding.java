/*
 * Connects LocalServiceListActivity's annotated view fields to views in its layout and sends
 * clicks on the back view to back(). unbind detaches them again.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

public class LocalServiceListActivity_ViewBinding implements Unbinder {
  private LocalServiceListActivity target;

  private View viewBack;

  /**
   * Uses the window's decor view as the search root, so it only finds views after setContentView
   * has run.
   */
  @UiThread
  public LocalServiceListActivity_ViewBinding(LocalServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalServiceListActivity_ViewBinding(final LocalServiceListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout change fails at bind time rather than later.
    target.expandTab = Utils.findRequiredViewAsType(source, R.id.expand_tab, "field 'expandTab'", ExpandTabView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    // The debouncing listener ignores a click that arrives while one is already being handled, so
    // a double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears the activity's view fields and the back listener so the views stop referencing the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LocalServiceListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandTab = null;
    target.rvContent = null;
    target.mRefreshLayout = null;
    target.tvTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
