/*
 * Connects AskQuestionActivity's fields and click handlers to its layout. The constructor finds
 * each required view by id, casts and stores the ones the activity keeps as fields, and gives the
 * clickable ones debounced listeners. Those listeners forward to selectType, onClick or
 * submitQuestion. The clickable views are also kept here, so unbind can detach their listeners
 * after it has nulled the activity's fields. unbind may run only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled first in unbind, which is how a second unbind is
   * detected.
   */
  private AskQuestionActivity target;

  /**
   * Each clickable view is kept here so its listener can be removed. The back and submit views
   * have no field on the activity.
   */
  private View viewTvHouse;
  private View viewTvRecruit;
  private View viewTvService;
  private View viewLlBack;
  private View viewBtnSubmit;

  @UiThread
  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_house, "field 'tvHouse' and method 'selectType'");
    target.tvHouse = Utils.castView(view, R.id.tv_house, "field 'tvHouse'", TextView.class);
    viewTvHouse = view;
    // A debounced listener drops rapid repeat taps, so a double tap fires the handler once. Each
    // of the three tabs passes the tapped view so selectType can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recruit, "field 'tvRecruit' and method 'selectType'");
    target.tvRecruit = Utils.castView(view, R.id.tv_recruit, "field 'tvRecruit'", TextView.class);
    viewTvRecruit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'selectType'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    // The edit texts get no listener, so no extra reference to them is kept.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The submit button is bound only for its click. A quick double tap reaches submitQuestion
    // once because of the debouncing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitQuestion'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so activity code must not touch them after unbind.
    target.tvHouse = null;
    target.tvRecruit = null;
    target.tvService = null;
    target.etTitle = null;
    target.etContent = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewTvHouse.setOnClickListener(null);
    viewTvHouse = null;
    viewTvRecruit.setOnClickListener(null);
    viewTvRecruit = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
