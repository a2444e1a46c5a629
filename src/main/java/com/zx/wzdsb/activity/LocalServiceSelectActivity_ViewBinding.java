/*
 * Connects LocalServiceSelectActivity's tab and pager fields to its layout and sends back-view
 * clicks to onClick(). unbind releases them.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class LocalServiceSelectActivity_ViewBinding implements Unbinder {
  private LocalServiceSelectActivity target;

  private View viewBack;

  @UiThread
  public LocalServiceSelectActivity_ViewBinding(LocalServiceSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or has another view type.
   */
  @UiThread
  public LocalServiceSelectActivity_ViewBinding(final LocalServiceSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // Debounced, so a rapid second tap does not call onClick() again while the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Throws on a second call; otherwise nulls the fields and removes the back listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    LocalServiceSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.vpContent = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
