/*
 * Binds rvContent and mRefreshLayout of HouseListFragment to their layout views. It throws if
 * either id is missing or has the wrong type.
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

public class HouseListFragment_ViewBinding implements Unbinder {
  private HouseListFragment target;

  @UiThread
  public HouseListFragment_ViewBinding(HouseListFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    this.target = null;

    // Dropping both references lets the old view tree be released once the fragment's view is
    // destroyed.
    target.rvContent = null;
    target.mRefreshLayout = null;
  }
}
