/*
 * Connects QuestionServiceFragment to its inflated layout. The constructor finds the RecyclerView
 * and the refresh layout by id and stores them in the fragment's fields, and it fails at once if
 * an id is missing or has the wrong view type. unbind sets those fields and the held fragment to
 * null, and a second call throws IllegalStateException.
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

public class QuestionServiceFragment_ViewBinding implements Unbinder {
  private QuestionServiceFragment target;

  @UiThread
  public QuestionServiceFragment_ViewBinding(QuestionServiceFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionServiceFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.mRefreshLayout = null;
  }
}
