/*
 * Fills WalletBalanceFragment's view fields from an inflated layout and hooks three clickable rows
 * to its onClick. Every lookup is required and type-checked, so a missing id or a wrong view class
 * throws during construction. The three clickable views are also kept in this binding's own
 * fields, so unbind can detach their listeners after clearing the target's fields. unbind nulls
 * target first, so calling it twice throws IllegalStateException.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class WalletBalanceFragment_ViewBinding implements Unbinder {
  private WalletBalanceFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment's matching field is cleared
   * separately.
   */
  private View balanceMoreView;

  private View rechargeView;

  private View transferView;

  @UiThread
  public WalletBalanceFragment_ViewBinding(final WalletBalanceFragment target, View source) {
    this.target = target;

    View view;
    target.balanceTvMoney = Utils.findRequiredViewAsType(source, R.id.balance_tv_money, "field 'balanceTvMoney'", TextView.class);
    target.walletRvBalance = Utils.findRequiredViewAsType(source, R.id.wallet_rv_balance, "field 'walletRvBalance'", RecyclerView.class);
    // findRequiredView is followed by castView because the raw View receives the listener and the
    // cast one fills the field; the message names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.balance_ll_more, "field 'balanceLlMore' and method 'onClick'");
    target.balanceLlMore = Utils.castView(view, R.id.balance_ll_more, "field 'balanceLlMore'", LinearLayout.class);
    balanceMoreView = view;
    // DebouncingOnClickListener collapses clicks that arrive in quick succession into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three rows call the same onClick, which dispatches on the view id.
        target.onClick(v);
      }
    });
    target.walletbalanceTvMore = Utils.findRequiredViewAsType(source, R.id.walletbalance_tv_more, "field 'walletbalanceTvMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_ll_recharge, "field 'balanceLlRecharge' and method 'onClick'");
    target.balanceLlRecharge = Utils.castView(view, R.id.balance_ll_recharge, "field 'balanceLlRecharge'", LinearLayout.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_ll_transfer, "field 'balanceLlTransfer' and method 'onClick'");
    target.balanceLlTransfer = Utils.castView(view, R.id.balance_ll_transfer, "field 'balanceLlTransfer'", LinearLayout.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount_info, "field 'tvDiscountInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTvMoney = null;
    target.walletRvBalance = null;
    target.balanceLlMore = null;
    target.walletbalanceTvMore = null;
    target.balanceLlRecharge = null;
    target.balanceLlTransfer = null;
    target.tvDiscountInfo = null;

    // Listeners are removed after the fields are cleared, using the views held here, because the
    // target's references are already gone.
    balanceMoreView.setOnClickListener(null);
    balanceMoreView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    transferView.setOnClickListener(null);
    transferView = null;
  }
}
