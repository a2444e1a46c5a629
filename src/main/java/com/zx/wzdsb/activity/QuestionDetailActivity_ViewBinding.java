/*
 * Binds the question detail screen's views into the activity's fields and routes taps on its back,
 * answer and concern areas to the activity's onClick, toAnswer and toConcern methods. The
 * constructor looks up seven views by id and casts each one to its field type. It then puts a
 * debouncing click listener on each of the three tap areas and keeps those views so unbind can
 * detach them. unbind may run only once, and afterwards the activity's bound fields are null.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  private View viewBack;

  private View viewAnswer;

  private View viewConcern;

  /**
   * Binds against the activity's whole window, so the activity's layout must already be set when
   * this runs.
   */
  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field or method when the id is
    // missing from source, so a layout change that drops one of these ids breaks binding at once.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvConcern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tvConcern'", TextView.class);
    target.ivConcern = Utils.findRequiredViewAsType(source, R.id.iv_concern, "field 'ivConcern'", ImageView.class);
    // The tap areas are kept in fields only so unbind can clear their listeners; the activity
    // holds no reference to them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer, "method 'toAnswer'");
    viewAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_concern, "method 'toConcern'");
    viewConcern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toConcern();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // Nulling target marks this binding as spent, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rvContent = null;
    target.tvTitle = null;
    target.tvSum = null;
    target.tvContent = null;
    target.tvConcern = null;
    target.ivConcern = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;
    viewConcern.setOnClickListener(null);
    viewConcern = null;
  }
}
