/*
 * Connects the recharge screen's layout to RechargeActivity's fields and its click handler. The
 * constructor finds each view by id under a root view, checks its type, and stores it in the
 * matching activity field. Eight of those views also get a click listener that passes the clicked
 * view to target.onClick. The binding keeps those eight views so unbind() can remove their
 * listeners after it has nulled every activity field it set. unbind() works only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

/**
 * Holds the one activity it filled, plus the eight clickable views. These are needed because
 * unbind() clears the activity's own references before it detaches the listeners.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind() sets it to null, and the null check in unbind() uses that
   * to spot a second call.
   */
  private RechargeActivity target;

  /**
   * Each view* field keeps a view that was given a click listener. unbind() can then remove that
   * listener through this reference, because the activity field pointing to the same view is
   * already null by then.
   */
  private View viewRechargeLlBack;

  private View viewRechargeRlAlipay;

  private View viewRechargeRlWxpay;

  private View viewRechargeTvConfirm;

  private View viewRechargeLlNeedticket;

  private View viewRechargeTvMyself;

  private View viewRechargeTvExpress;

  private View viewLlDiscountRecharge;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's window can be
   * found. The activity must already have called setContentView, or the required lookups below
   * will throw.
   */
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields one view at a time. Clickable views are stored in this binding as
   * well. Any missing id, or any view of the wrong class, throws before the binding is complete.
   */
  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first, because the same object is then cast for
    // the field, kept for unbind(), and given a listener. The description string names both the
    // field and the method, so the exception message says what needed the id.
    view = Utils.findRequiredView(source, R.id.recharge_ll_back, "field 'rechargeLlBack' and method 'onClick'");
    target.rechargeLlBack = Utils.castView(view, R.id.recharge_ll_back, "field 'rechargeLlBack'", LinearLayout.class);
    viewRechargeLlBack = view;
    // The debouncing listener drops a second click that arrives in the same frame as the first, so
    // a double tap does not call onClick twice. Every listener here forwards to the same onClick,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that only need a field, with no click handling, are found and type-checked in one
    // call. Nothing of theirs is kept in this binding.
    target.rechargeImgAlipay = Utils.findRequiredViewAsType(source, R.id.recharge_img_alipay, "field 'rechargeImgAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_rl_alipay, "field 'rechargeRlAlipay' and method 'onClick'");
    target.rechargeRlAlipay = Utils.castView(view, R.id.recharge_rl_alipay, "field 'rechargeRlAlipay'", RelativeLayout.class);
    viewRechargeRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rechargeImgWxpay = Utils.findRequiredViewAsType(source, R.id.recharge_img_wxpay, "field 'rechargeImgWxpay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_rl_wxpay, "field 'rechargeRlWxpay' and method 'onClick'");
    target.rechargeRlWxpay = Utils.castView(view, R.id.recharge_rl_wxpay, "field 'rechargeRlWxpay'", RelativeLayout.class);
    viewRechargeRlWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rechargeEtMoney = Utils.findRequiredViewAsType(source, R.id.recharge_et_money, "field 'rechargeEtMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv_confirm, "field 'rechargeTvConfirm' and method 'onClick'");
    target.rechargeTvConfirm = Utils.castView(view, R.id.recharge_tv_confirm, "field 'rechargeTvConfirm'", TextView.class);
    viewRechargeTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_ll_needticket, "field 'rechargeLlNeedticket' and method 'onClick'");
    target.rechargeLlNeedticket = Utils.castView(view, R.id.recharge_ll_needticket, "field 'rechargeLlNeedticket'", LinearLayout.class);
    viewRechargeLlNeedticket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_tv_myself, "field 'rechargeTvMyself' and method 'onClick'");
    target.rechargeTvMyself = Utils.castView(view, R.id.recharge_tv_myself, "field 'rechargeTvMyself'", TextView.class);
    viewRechargeTvMyself = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_tv_express, "field 'rechargeTvExpress' and method 'onClick'");
    target.rechargeTvExpress = Utils.castView(view, R.id.recharge_tv_express, "field 'rechargeTvExpress'", TextView.class);
    viewRechargeTvExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The address, invoice-title, tax, and business-member inputs and containers are field-only
    // bindings. unbind() clears them but has no listener to detach.
    target.rechargeLlMyselfaddress = Utils.findRequiredViewAsType(source, R.id.recharge_ll_myselfaddress, "field 'rechargeLlMyselfaddress'", LinearLayout.class);
    target.rechargeEtRecipients = Utils.findRequiredViewAsType(source, R.id.recharge_et_recipients, "field 'rechargeEtRecipients'", EditText.class);
    target.rechargeEtAddress = Utils.findRequiredViewAsType(source, R.id.recharge_et_address, "field 'rechargeEtAddress'", EditText.class);
    target.rechargeEtTel = Utils.findRequiredViewAsType(source, R.id.recharge_et_tel, "field 'rechargeEtTel'", EditText.class);
    target.rechargeLlAddress = Utils.findRequiredViewAsType(source, R.id.recharge_ll_address, "field 'rechargeLlAddress'", LinearLayout.class);
    target.rechargeLlTicket = Utils.findRequiredViewAsType(source, R.id.recharge_ll_ticket, "field 'rechargeLlTicket'", LinearLayout.class);
    target.rechargeImgTicket = Utils.findRequiredViewAsType(source, R.id.recharge_img_ticket, "field 'rechargeImgTicket'", ImageView.class);
    target.rechargeEtTitle = Utils.findRequiredViewAsType(source, R.id.recharge_et_title, "field 'rechargeEtTitle'", EditText.class);
    target.rechargeEtTax = Utils.findRequiredViewAsType(source, R.id.recharge_et_tax, "field 'rechargeEtTax'", EditText.class);
    // The discount row is the last of the eight clickable views and follows the same find, cast,
    // keep, and listen pattern.
    view = Utils.findRequiredView(source, R.id.ll_discount_recharge, "field 'llDiscountRecharge' and method 'onClick'");
    target.llDiscountRecharge = Utils.castView(view, R.id.ll_discount_recharge, "field 'llDiscountRecharge'", LinearLayout.class);
    viewLlDiscountRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivDiscountRecharge = Utils.findRequiredViewAsType(source, R.id.iv_discount_recharge, "field 'ivDiscountRecharge'", ImageView.class);
    target.llDiscountContent = Utils.findRequiredViewAsType(source, R.id.ll_discount_content, "field 'llDiscountContent'", LinearLayout.class);
    target.llBusinessMember = Utils.findRequiredViewAsType(source, R.id.ll_business_member, "field 'llBusinessMember'", LinearLayout.class);
    target.etBusinessMember = Utils.findRequiredViewAsType(source, R.id.et_business_member, "field 'etBusinessMember'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped before the fields are cleared, so even a partly finished
    // unbind cannot be repeated.
    this.target = null;

    // Each field the constructor assigned is set back to null, in the same order, so the activity
    // holds no views from this binding.
    target.rechargeLlBack = null;
    target.rechargeImgAlipay = null;
    target.rechargeRlAlipay = null;
    target.rechargeImgWxpay = null;
    target.rechargeRlWxpay = null;
    target.rechargeEtMoney = null;
    target.rechargeTvConfirm = null;
    target.rechargeLlNeedticket = null;
    target.rechargeTvMyself = null;
    target.rechargeTvExpress = null;
    target.rechargeLlMyselfaddress = null;
    target.rechargeEtRecipients = null;
    target.rechargeEtAddress = null;
    target.rechargeEtTel = null;
    target.rechargeLlAddress = null;
    target.rechargeLlTicket = null;
    target.rechargeImgTicket = null;
    target.rechargeEtTitle = null;
    target.rechargeEtTax = null;
    target.llDiscountRecharge = null;
    target.ivDiscountRecharge = null;
    target.llDiscountContent = null;
    target.llBusinessMember = null;
    target.etBusinessMember = null;

    // Setting the listener to null breaks the link from each view to the anonymous listener, which
    // holds the activity. The kept reference is then dropped too.
    viewRechargeLlBack.setOnClickListener(null);
    viewRechargeLlBack = null;
    viewRechargeRlAlipay.setOnClickListener(null);
    viewRechargeRlAlipay = null;
    viewRechargeRlWxpay.setOnClickListener(null);
    viewRechargeRlWxpay = null;
    viewRechargeTvConfirm.setOnClickListener(null);
    viewRechargeTvConfirm = null;
    viewRechargeLlNeedticket.setOnClickListener(null);
    viewRechargeLlNeedticket = null;
    viewRechargeTvMyself.setOnClickListener(null);
    viewRechargeTvMyself = null;
    viewRechargeTvExpress.setOnClickListener(null);
    viewRechargeTvExpress = null;
    viewLlDiscountRecharge.setOnClickListener(null);
    viewLlDiscountRecharge = null;
  }
}
