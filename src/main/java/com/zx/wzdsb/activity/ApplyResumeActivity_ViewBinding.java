/*
 * Connects ApplyResumeActivity's annotated fields to views in its layout and routes back-button
 * clicks to its onClick. unbind reverses all of it, so the constructor must run after
 * setContentView, because every lookup is required.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class ApplyResumeActivity_ViewBinding implements Unbinder {
  private ApplyResumeActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public ApplyResumeActivity_ViewBinding(ApplyResumeActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyResumeActivity_ViewBinding(final ApplyResumeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.applyresume_ll_back, "field 'applyresumeLlBack' and method 'onClick'");
    target.applyresumeLlBack = Utils.castView(view, R.id.applyresume_ll_back, "field 'applyresumeLlBack'", LinearLayout.class);
    backView = view;
    // The debouncing listener drops further clicks until its re-enable is posted, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.applyresumeLlTitle = Utils.findRequiredViewAsType(source, R.id.applyresume_ll_title, "field 'applyresumeLlTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyResumeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyresumeLlBack = null;
    target.applyresumeLlTitle = null;
    target.rvContent = null;
    target.mRefreshLayout = null;

    // Removing the listener stops the view from holding the anonymous class that points at the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
