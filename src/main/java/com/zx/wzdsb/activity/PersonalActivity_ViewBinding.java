/*
 * Binds PersonalActivity's views and click handling through ButterKnife. The constructor looks up
 * each required view in the source view, fills the annotated fields and gives every clickable id a
 * debouncing listener that forwards to target.onClick. Each clickable view is also kept in a field
 * of this class so that unbind can detach its listener later. unbind clears the target's view
 * fields and all listeners, and it can succeed only once per binding.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call to unbind then throws.
   */
  private PersonalActivity target;

  private View viewLoginout;

  private View viewAttachCompany;

  private View viewBack;

  private View viewIcon;

  private View viewNickname;

  private View viewAuthentication;

  private View viewPhoneBind;

  private View viewResetPassword;

  private View viewClear;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The description string names the field in that error.
    target.personalImgIcon = Utils.findRequiredViewAsType(source, R.id.personal_img_icon, "field 'personalImgIcon'", ImageView.class);
    target.personalTvNickname = Utils.findRequiredViewAsType(source, R.id.personal_tv_nickname, "field 'personalTvNickname'", TextView.class);
    // The logout TextView is both a bound field and a click target, so it is found once, cast
    // separately and given a listener.
    view = Utils.findRequiredView(source, R.id.personal_tv_loginout, "field 'personalTvLoginout' and method 'onClick'");
    target.personalTvLoginout = Utils.castView(view, R.id.personal_tv_loginout, "field 'personalTvLoginout'", TextView.class);
    viewLoginout = view;
    // ButterKnife's debouncing listener ignores further clicks arriving before the first one has
    // been handled, so one tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAuthentic = Utils.findRequiredViewAsType(source, R.id.personal_tv_authentication, "field 'tvAuthentic'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The remaining ids get no field, only a listener, and all forward to the same target.onClick,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.personal_rl_attachcompany, "method 'onClick'");
    viewAttachCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_rl_icon, "method 'onClick'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_rl_nickname, "method 'onClick'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_rl_authentication, "method 'onClick'");
    viewAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_rl_phonebind, "method 'onClick'");
    viewPhoneBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_rl_resetpassword, "method 'onClick'");
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    viewClear = view;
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
    PersonalActivity target = this.target;
    // Fails fast on a repeated call. target is cleared before anything else, so the guard holds
    // even while the rest of unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.personalImgIcon = null;
    target.personalTvNickname = null;
    target.personalTvLoginout = null;
    target.tvAuthentic = null;
    target.tvCache = null;
    target.tvVersion = null;

    // Listeners are removed before the view references are dropped, so no click can reach the
    // unbound activity.
    viewLoginout.setOnClickListener(null);
    viewLoginout = null;
    viewAttachCompany.setOnClickListener(null);
    viewAttachCompany = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewAuthentication.setOnClickListener(null);
    viewAuthentication = null;
    viewPhoneBind.setOnClickListener(null);
    viewPhoneBind = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
