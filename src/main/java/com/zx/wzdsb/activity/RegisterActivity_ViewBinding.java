/*
 * Connects RegisterActivity's three inputs and three text buttons to its layout. It sends taps on
 * send, register, agreement and a cancel area to the activity's onClick. Each id is resolved under
 * the given root and cast to its field's type. The four clickable views are kept in private fields
 * so unbind can remove their listeners. unbind nulls the activity's fields and may run only once
 * per binding.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View sendView;

  private View registerView;

  private View agreementView;

  private View cancelView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the lookup root, so every id must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The input fields need only a typed lookup and get no listener.
    target.registerEtPhone = Utils.findRequiredViewAsType(source, R.id.register_et_phone, "field 'registerEtPhone'", EditText.class);
    target.registerEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'registerEtCode'", EditText.class);
    // A missing id fails here with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.register_actv_send, "field 'registerActvSend' and method 'onClick'");
    target.registerActvSend = Utils.castView(view, R.id.register_actv_send, "field 'registerActvSend'", AppCompatTextView.class);
    sendView = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerEtPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'registerEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_actv_register, "field 'registerActvRegister' and method 'onClick'");
    target.registerActvRegister = Utils.castView(view, R.id.register_actv_register, "field 'registerActvRegister'", AppCompatTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_actv_agreement, "field 'registerActvAgreement' and method 'onClick'");
    target.registerActvAgreement = Utils.castView(view, R.id.register_actv_agreement, "field 'registerActvAgreement'", AppCompatTextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_cancel has no matching field in the activity, so it is looked up only for its click, and
    // the error text names just the method.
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
    // Reading target and then nulling it first makes a second unbind throw IllegalStateException.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEtPhone = null;
    target.registerEtCode = null;
    target.registerActvSend = null;
    target.registerEtPassword = null;
    target.registerActvRegister = null;
    target.registerActvAgreement = null;

    // cancelView is detached here as well, even though no activity field was cleared for it above.
    sendView.setOnClickListener(null);
    sendView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
