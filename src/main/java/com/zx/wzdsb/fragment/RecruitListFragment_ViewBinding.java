/*
 * Connects RecruitListFragment to its inflated layout. The constructor finds the RecyclerView and
 * refresh layout by id and assigns them to the fragment, and it fails if an id is missing or has
 * the wrong type. unbind clears both fields and the held fragment, and calling it twice throws
 * IllegalStateException.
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

public class RecruitListFragment_ViewBinding implements Unbinder {
  private RecruitListFragment target;

  @UiThread
  public RecruitListFragment_ViewBinding(RecruitListFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.mRefreshLayout = null;
  }
}
