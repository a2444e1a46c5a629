/*
 * Binds MyDealDetailActivity's eleven view fields by id from a root view and wires the back view
 * to onClick through a debounced listener. unbind clears the fields and the listener and can run
 * only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MyDealDetailActivity_ViewBinding implements Unbinder {
  private MyDealDetailActivity target;

  private View backView;

  @UiThread
  public MyDealDetailActivity_ViewBinding(MyDealDetailActivity target) {
    // The single-argument constructor searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDealDetailActivity_ViewBinding(final MyDealDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each string names the field so that a missing or wrongly typed view gives an error saying
    // which binding failed.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.llAgent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", LinearLayout.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // The back view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDealDetailActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvBuy = null;
    target.tvSell = null;
    target.tvArea = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvPayment = null;
    target.tvAgent = null;
    target.tvSign = null;
    target.llAgent = null;
    target.llSign = null;

    // Detaching the listener releases the anonymous class's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
