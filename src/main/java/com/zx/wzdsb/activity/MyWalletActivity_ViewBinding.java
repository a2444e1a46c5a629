/*
 * Binds MyWalletActivity's pager and back layout from a source view. Clicks on the back layout and
 * on the bounty-to-balance text go to the activity's onClick through debouncing listeners. unbind
 * may run only once: it clears the two fields, detaches both listeners and drops the target.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View view2131296757;

  private View view2131296374;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is used as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mywalletVpContent = Utils.findRequiredViewAsType(source, R.id.mywallet_vp_content, "field 'mywalletVpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.mywallet_ll_back, "field 'mywalletLlBack' and method 'onClick'");
    target.mywalletLlBack = Utils.castView(view, R.id.mywallet_ll_back, "field 'mywalletLlBack'", LinearLayout.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is set for this view, since the activity declares no field for it. That is
    // why unbind nulls just two fields.
    view = Utils.findRequiredView(source, R.id.bountytobalance_text, "method 'onClick'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mywalletVpContent = null;
    target.mywalletLlBack = null;

    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
