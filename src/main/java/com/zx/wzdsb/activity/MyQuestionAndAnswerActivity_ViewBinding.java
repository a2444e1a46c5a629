/*
 * Connects seven views of MyQuestionAndAnswerActivity's layout to its click handlers, one listener
 * per view. Each view is kept in a field so unbind can take its listener off again. The activity
 * has no bound fields, so unbind has nothing to null on it and only clears the target and the
 * seven listeners.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MyQuestionAndAnswerActivity_ViewBinding implements Unbinder {
  private MyQuestionAndAnswerActivity target;

  private View view2131296628;

  private View view2131296647;

  private View view2131296627;

  private View view2131297149;

  private View view2131297148;

  private View view2131297151;

  private View view2131297150;

  @UiThread
  public MyQuestionAndAnswerActivity_ViewBinding(MyQuestionAndAnswerActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionAndAnswerActivity_ViewBinding(final MyQuestionAndAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each view here is method-only: if the layout lacks the id, findRequiredView throws
    // IllegalStateException naming the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // Each stored field is paired with the view found just above it, and unbind releases those
    // same pairs; the pairing matters, not the order of the fields.
    view2131296628 = view;
    // Debouncing lets a rapid double tap reach the handler only once, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question_home, "method 'toQuestionHome'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQuestionHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask_question, "method 'toAskQuestion'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAskQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collect, "method 'toMyConcern'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyConcern();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_answer, "method 'toMyAnswer'");
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_question, "method 'toMyQuestion'");
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_praise, "method 'toMyPraise'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyPraise();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field directly because no target fields need clearing; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
