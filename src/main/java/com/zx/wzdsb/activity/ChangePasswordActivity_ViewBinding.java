/*
 * Connects ChangePasswordActivity's fields and its onViewClicked handler to the views of a layout.
 * The constructor looks up each required id, stores the view in the matching activity field, and
 * attaches a debouncing click listener to the send, change and cancel views. It keeps those three
 * views so that unbind can detach them. unbind clears the fields and listeners and may run only
 * once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View sendView;

  private View changeView;

  private View cancelView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With only the activity given, views are looked up in its window's decor view, so the content
    // view must already be set, as initViews does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is of another class, so every bound id must exist in
    // the layout with the declared type.
    target.changepasswordEtPhone = Utils.findRequiredViewAsType(source, R.id.changepassword_et_phone, "field 'changepasswordEtPhone'", EditText.class);
    target.changepasswordEtCode = Utils.findRequiredViewAsType(source, R.id.changepassword_et_code, "field 'changepasswordEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changepassword_actv_send, "field 'changepasswordActvSend' and method 'onViewClicked'");
    target.changepasswordActvSend = Utils.castView(view, R.id.changepassword_actv_send, "field 'changepasswordActvSend'", AppCompatTextView.class);
    sendView = view;
    // All three listeners call the same onViewClicked, which tells the taps apart by view id. The
    // debouncing listener ignores a tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    target.changepasswordEtPassword = Utils.findRequiredViewAsType(source, R.id.changepassword_et_password, "field 'changepasswordEtPassword'", EditText.class);
    target.changepasswordEtPasswordEnsure = Utils.findRequiredViewAsType(source, R.id.changepassword_et_password_ensure, "field 'changepasswordEtPasswordEnsure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changepassword_actv_change, "field 'changepasswordActvChange' and method 'onViewClicked'");
    target.changepasswordActvChange = Utils.castView(view, R.id.changepassword_actv_change, "field 'changepasswordActvChange'", AppCompatTextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // ll_cancel is bound only for its click, so it has no activity field to clear in unbind.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target doubles as the bound flag and is nulled first, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changepasswordEtPhone = null;
    target.changepasswordEtCode = null;
    target.changepasswordActvSend = null;
    target.changepasswordEtPassword = null;
    target.changepasswordEtPasswordEnsure = null;
    target.changepasswordActvChange = null;

    sendView.setOnClickListener(null);
    sendView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
