/*
 * ButterKnife binding for NearFragment. The constructor finds the TabLayout and the ViewPager by
 * id and assigns them to the fragment's fields, failing if either is missing or has the wrong
 * type. unbind releases both fields.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class NearFragment_ViewBinding implements Unbinder {
  private NearFragment target;

  @UiThread
  public NearFragment_ViewBinding(NearFragment target, View source) {
    this.target = target;

    target.nearTlTitle = Utils.findRequiredViewAsType(source, R.id.near_tl_title, "field 'nearTlTitle'", TabLayout.class);
    target.nearVpContent = Utils.findRequiredViewAsType(source, R.id.near_vp_content, "field 'nearVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearFragment target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearTlTitle = null;
    target.nearVpContent = null;
  }
}
