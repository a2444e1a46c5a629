/*
 * ButterKnife view binding: the constructor finds the required RecyclerView in the inflated layout
 * and assigns it to the fragment's field. unbind clears that field and then detaches itself, so a
 * second unbind call throws IllegalStateException.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class NearRecruitFragment_ViewBinding implements Unbinder {
  private NearRecruitFragment target;

  @UiThread
  public NearRecruitFragment_ViewBinding(NearRecruitFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks near_recruit_rv_content or that view is not a
    // RecyclerView.
    target.nearRecruitRvContent = Utils.findRequiredViewAsType(source, R.id.near_recruit_rv_content, "field 'nearRecruitRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearRecruitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearRecruitRvContent = null;
  }
}
