/*
 * Connects AddSetMealActivity's views to its fields and its back button to onClick, and undoes
 * this in unbind. The one-argument constructor binds against the activity's decor view. The
 * two-argument one looks up each id in the given view and fails if a required view is missing or
 * has the wrong class. Only the back view is stored, because it alone carries a listener that
 * unbind must remove.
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

public class AddSetMealActivity_ViewBinding implements Unbinder {
  private AddSetMealActivity target;

  private View viewAddsetmealLlBack;

  @UiThread
  public AddSetMealActivity_ViewBinding(AddSetMealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSetMealActivity_ViewBinding(final AddSetMealActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addsetmeal_ll_back, "field 'addsetmealLlBack' and method 'onClick'");
    target.addsetmealLlBack = Utils.castView(view, R.id.addsetmeal_ll_back, "field 'addsetmealLlBack'", LinearLayout.class);
    viewAddsetmealLlBack = view;
    // The debouncing listener collapses rapid repeat taps into one onClick, which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.addsetmealTvTitle = Utils.findRequiredViewAsType(source, R.id.addsetmeal_tv_title, "field 'addsetmealTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSetMealActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared first so the activity is
    // no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addsetmealLlBack = null;
    target.rvContent = null;
    target.mRefreshLayout = null;
    target.addsetmealTvTitle = null;

    viewAddsetmealLlBack.setOnClickListener(null);
    viewAddsetmealLlBack = null;
  }
}
