/*
 * Wires MyResumeActivity's ButterKnife fields to views found under a source view. Clicks on the
 * back area, the make-resume text and the find-job text all go to the activity's onClick, each
 * through a DebouncingOnClickListener. Every lookup is required, so the constructor needs the
 * activity's content view to be set already. unbind reverses the work once: it nulls the
 * activity's fields, detaches the three listeners and drops the target.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class MyResumeActivity_ViewBinding implements Unbinder {
  private MyResumeActivity target;

  private View view2131296752;

  private View view2131296754;

  private View view2131296755;

  @UiThread
  public MyResumeActivity_ViewBinding(MyResumeActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyResumeActivity_ViewBinding(final MyResumeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.myresume_ll_back, "field 'myresumeLlBack' and method 'onClick'");
    target.myresumeLlBack = Utils.castView(view, R.id.myresume_ll_back, "field 'myresumeLlBack'", LinearLayout.class);
    // The clickable views are kept so that unbind can still remove their listeners after the
    // activity's fields are cleared.
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.myresume_tv_makeresume, "field 'myresumeTvMakeresume' and method 'onClick'");
    target.myresumeTvMakeresume = Utils.castView(view, R.id.myresume_tv_makeresume, "field 'myresumeTvMakeresume'", TextView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myresume_tv_findjob, "field 'myresumeTvFindjob' and method 'onClick'");
    target.myresumeTvFindjob = Utils.castView(view, R.id.myresume_tv_findjob, "field 'myresumeTvFindjob'", TextView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResumeActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myresumeLlBack = null;
    target.rvContent = null;
    target.mRefreshLayout = null;
    target.myresumeTvMakeresume = null;
    target.myresumeTvFindjob = null;

    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
