/*
 * ButterKnife binding for NearHouseFragment. The constructor finds the house RecyclerView by id
 * and assigns it to the fragment, failing if it is missing or has the wrong type. unbind clears
 * that field.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class NearHouseFragment_ViewBinding implements Unbinder {
  private NearHouseFragment target;

  @UiThread
  public NearHouseFragment_ViewBinding(NearHouseFragment target, View source) {
    this.target = target;

    target.nearHouseRvContent = Utils.findRequiredViewAsType(source, R.id.near_house_rv_content, "field 'nearHouseRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearHouseFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearHouseRvContent = null;
  }
}
