/*
 * Connects MyCollectionActivity's layout to the activity: stores the back row, the tab bar and the
 * pager in its fields and routes back-row clicks to onClick. unbind clears those fields and
 * removes the click listener, and may be called only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Kept so unbind can detach the back row's listener.
   */
  private View viewBack;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Looks up views from the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the back row is missing, naming both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.mycollection_ll_back, "field 'mycollectionLlBack' and method 'onClick'");
    target.mycollectionLlBack = Utils.castView(view, R.id.mycollection_ll_back, "field 'mycollectionLlBack'", LinearLayout.class);
    viewBack = view;
    // Repeated taps are debounced, so a fast double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mycollectionTlTitle = Utils.findRequiredViewAsType(source, R.id.mycollection_tl_title, "field 'mycollectionTlTitle'", TabLayout.class);
    target.mycollectionVpContent = Utils.findRequiredViewAsType(source, R.id.mycollection_vp_content, "field 'mycollectionVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Calling unbind twice throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycollectionLlBack = null;
    target.mycollectionTlTitle = null;
    target.mycollectionVpContent = null;

    // Clearing the listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
