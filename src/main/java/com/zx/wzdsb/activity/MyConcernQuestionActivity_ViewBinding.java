/*
 * Connects MyConcernQuestionActivity's layout to the activity: stores the question list and
 * refresh container in its fields and routes back-row clicks to onClick. unbind clears the fields
 * and the listener, and may run only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class MyConcernQuestionActivity_ViewBinding implements Unbinder {
  private MyConcernQuestionActivity target;

  private View viewBack;

  @UiThread
  public MyConcernQuestionActivity_ViewBinding(MyConcernQuestionActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyConcernQuestionActivity_ViewBinding(final MyConcernQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if either view is missing from the layout, naming the field that needs it.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The back row has no field; it is looked up only to attach the debounced click handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConcernQuestionActivity target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;

    // Detaching the listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
