/*
 * Looks up the back and refresh views of a NoNetworkActivity, stores them in its fields and routes
 * clicks on both to the activity's single onClick, which tells them apart by id. The views are
 * also kept here so unbind can detach their listeners and clear the fields, which it allows only
 * once.
 */
package com.zx.wzdsb.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class NoNetworkActivity_ViewBinding implements Unbinder {
  private NoNetworkActivity target;

  private View backView;

  private View refreshView;

  @UiThread
  public NoNetworkActivity_ViewBinding(NoNetworkActivity target) {
    // With no explicit source, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoNetworkActivity_ViewBinding(final NoNetworkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.no_network_ll_back, "field 'noNetworkLlBack' and method 'onClick'");
    target.noNetworkLlBack = Utils.castView(view, R.id.no_network_ll_back, "field 'noNetworkLlBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap on refresh runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_network_tv_refresh, "field 'noNetworkTvRefresh' and method 'onClick'");
    target.noNetworkTvRefresh = Utils.castView(view, R.id.no_network_tv_refresh, "field 'noNetworkTvRefresh'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoNetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetworkLlBack = null;
    target.noNetworkTvRefresh = null;

    // Listeners are removed so the views no longer reference the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
