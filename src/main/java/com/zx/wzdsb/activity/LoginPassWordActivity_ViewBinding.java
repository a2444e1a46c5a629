/*
 * Connects LoginPassWordActivity's phone, password and button fields to its layout and routes five
 * clickable views to onClick(View). onClick switches on the clicked view's id, so one handler
 * serves every button. unbind nulls the fields and detaches every listener.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class LoginPassWordActivity_ViewBinding implements Unbinder {
  private LoginPassWordActivity target;

  private View viewChangeway;

  private View viewLogin;

  private View viewRegister;

  private View viewChangepassword;

  private View viewCancel;

  /**
   * Searches from the window's decor view, so it needs the content view to be set first.
   */
  @UiThread
  public LoginPassWordActivity_ViewBinding(LoginPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw when an id is missing or a view has the wrong type, which surfaces
   * layout mismatches at bind time.
   */
  @UiThread
  public LoginPassWordActivity_ViewBinding(final LoginPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtCode = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'loginEtCode'", EditText.class);
    // The four text buttons are both fields and click sources. Each listener passes the clicked
    // view on, and onClick uses its id to choose the action.
    view = Utils.findRequiredView(source, R.id.login_actv_changeway, "field 'loginActvChangeway' and method 'onClick'");
    target.loginActvChangeway = Utils.castView(view, R.id.login_actv_changeway, "field 'loginActvChangeway'", AppCompatTextView.class);
    viewChangeway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_actv_login, "field 'loginActvLogin' and method 'onClick'");
    target.loginActvLogin = Utils.castView(view, R.id.login_actv_login, "field 'loginActvLogin'", AppCompatTextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_actv_register, "field 'loginActvRegister' and method 'onClick'");
    target.loginActvRegister = Utils.castView(view, R.id.login_actv_register, "field 'loginActvRegister'", AppCompatTextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_actv_changepassword, "field 'loginActvChangepassword' and method 'onClick'");
    target.loginActvChangepassword = Utils.castView(view, R.id.login_actv_changepassword, "field 'loginActvChangepassword'", AppCompatTextView.class);
    viewChangepassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws. Otherwise every field is nulled and all five listeners are removed, so
   * the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtPhone = null;
    target.loginEtCode = null;
    target.loginActvChangeway = null;
    target.loginActvLogin = null;
    target.loginActvRegister = null;
    target.loginActvChangepassword = null;

    viewChangeway.setOnClickListener(null);
    viewChangeway = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewChangepassword.setOnClickListener(null);
    viewChangepassword = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
