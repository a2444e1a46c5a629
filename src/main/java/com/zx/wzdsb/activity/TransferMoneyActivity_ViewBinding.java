/*
 * Binds TransferMoneyActivity's annotated fields to its layout views. Clicks on the back layout,
 * member layout and next text all go to the activity's single onClick(View), which tells them
 * apart by id. The constructor requires every view to exist and keeps the three clickable views so
 * unbind can remove their listeners. After unbind the activity's fields are null, and a second
 * unbind throws IllegalStateException.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class TransferMoneyActivity_ViewBinding implements Unbinder {
  private TransferMoneyActivity target;

  private View viewLlBack;

  private View viewLlMember;

  private View viewTvNext;

  @UiThread
  public TransferMoneyActivity_ViewBinding(TransferMoneyActivity target) {
    // Without a given root, views are searched in the window's decor view, so setContentView must
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMoneyActivity_ViewBinding(final TransferMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast for its field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.transfer_money_ll_back, "field 'transferMoneyLlBack' and method 'onClick'");
    target.transferMoneyLlBack = Utils.castView(view, R.id.transfer_money_ll_back, "field 'transferMoneyLlBack'", LinearLayout.class);
    viewLlBack = view;
    // The debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onClick(View) can switch on its id.
        target.onClick(v);
      }
    });
    target.transferMoneyTvMoney = Utils.findRequiredViewAsType(source, R.id.transfer_money_tv_money, "field 'transferMoneyTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transfer_money_ll_member, "field 'transferMoneyLlMember' and method 'onClick'");
    target.transferMoneyLlMember = Utils.castView(view, R.id.transfer_money_ll_member, "field 'transferMoneyLlMember'", LinearLayout.class);
    viewLlMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.transferMoneyEtMoney = Utils.findRequiredViewAsType(source, R.id.transfer_money_et_money, "field 'transferMoneyEtMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.transfer_money_tv_next, "field 'transferMoneyTvNext' and method 'onClick'");
    target.transferMoneyTvNext = Utils.castView(view, R.id.transfer_money_tv_next, "field 'transferMoneyTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_yhje is only bound to a field; it gets no click listener.
    target.tv_yhje = Utils.findRequiredViewAsType(source, R.id.tv_yhje, "field 'tv_yhje'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMoneyActivity target = this.target;
    // target is set to null on the first call, so this check stops a second unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.transferMoneyLlBack = null;
    target.transferMoneyTvMoney = null;
    target.transferMoneyLlMember = null;
    target.transferMoneyEtMoney = null;
    target.transferMoneyTvNext = null;
    target.tv_yhje = null;

    // Listeners are removed through the kept references, which stay valid after the activity's
    // fields are set to null.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlMember.setOnClickListener(null);
    viewLlMember = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
