/*
 * Connects RecruitSelectFragment to its inflated layout. The constructor looks up the
 * RecyclerView, the refresh layout and the ExpandTabView by id and assigns them to the fragment,
 * and it fails at once if any id is missing or has the wrong type. unbind clears all three fields
 * and the held fragment, and a second call throws IllegalStateException.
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
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

public class RecruitSelectFragment_ViewBinding implements Unbinder {
  private RecruitSelectFragment target;

  @UiThread
  public RecruitSelectFragment_ViewBinding(RecruitSelectFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.expandtab = Utils.findRequiredViewAsType(source, R.id.expandtab, "field 'expandtab'", ExpandTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitSelectFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.mRefreshLayout = null;
    target.expandtab = null;
  }
}
