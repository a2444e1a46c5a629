/*
 * Connects the answer screen's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring in unbind. The one-argument constructor uses the window's decor
 * view as the root. Every view is looked up as required. The four clickable views are also kept in
 * fields here, so unbind can detach their listeners later. Each handler is wrapped in
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class AnswerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  private AnswerDetailActivity target;

  private View backView;

  private View questionView;

  private View upView;

  private View downView;

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailActivity_ViewBinding(final AnswerDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method in its description
    // string if the id is missing or has the wrong type, so a layout change shows up here rather
    // than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    // Click targets are not fields of the activity; they are only held here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'toQuestion'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up, "method 'up'");
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.up();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down, "method 'down'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.down();
      }
    });
  }

  /**
   * A second call throws. The target is cleared first, then the view fields are nulled and the
   * listeners removed, so neither side keeps references to the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.ivUp = null;
    target.tvUp = null;
    target.ivDown = null;
    target.tvDown = null;

    backView.setOnClickListener(null);
    backView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    upView.setOnClickListener(null);
    upView = null;
    downView.setOnClickListener(null);
    downView = null;
  }
}
