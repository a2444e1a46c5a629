/*
 * Connects LoginVerifycodeActivity to its layout. The constructor finds each required view, stores
 * it in the activity's fields, and attaches a listener that forwards the click to target.onClick.
 * unbind reverses this by clearing the fields and detaching the listeners. A second reference to
 * each clicked view is kept here, so the listeners can still be removed after the activity's
 * fields are nulled.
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

public class LoginVerifycodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the bound flag.
   */
  private LoginVerifycodeActivity target;

  /**
   * Kept apart from the target's fields so unbind can detach this view's listener.
   */
  private View sendView;

  private View changeWayView;

  private View loginView;

  private View registerView;

  private View cancelView;

  @UiThread
  public LoginVerifycodeActivity_ViewBinding(LoginVerifycodeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerifycodeActivity_ViewBinding(final LoginVerifycodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtCode = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'loginEtCode'", EditText.class);
    // The lookup fails at bind time if the id is missing from the layout. The text argument names
    // the field and method, for use in that error.
    view = Utils.findRequiredView(source, R.id.login_actv_send, "field 'loginActvSend' and method 'onClick'");
    target.loginActvSend = Utils.castView(view, R.id.login_actv_send, "field 'loginActvSend'", AppCompatTextView.class);
    sendView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before passing one on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_actv_changeway, "field 'loginActvChangeway' and method 'onClick'");
    target.loginActvChangeway = Utils.castView(view, R.id.login_actv_changeway, "field 'loginActvChangeway'", AppCompatTextView.class);
    changeWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_actv_login, "field 'loginActvLogin' and method 'onClick'");
    target.loginActvLogin = Utils.castView(view, R.id.login_actv_login, "field 'loginActvLogin'", AppCompatTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_actv_register, "field 'loginActvRegister' and method 'onClick'");
    target.loginActvRegister = Utils.castView(view, R.id.login_actv_register, "field 'loginActvRegister'", AppCompatTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field in the activity; it is found only to wire its click.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerifycodeActivity target = this.target;
    // A second call to unbind throws, because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loginEtPhone = null;
    target.loginEtCode = null;
    target.loginActvSend = null;
    target.loginActvChangeway = null;
    target.loginActvLogin = null;
    target.loginActvRegister = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners.
    sendView.setOnClickListener(null);
    sendView = null;
    changeWayView.setOnClickListener(null);
    changeWayView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
