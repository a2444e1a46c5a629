/*
 * Connects the records screen's back layout, list and refresh layout from a root view, and
 * attaches the back click handler; unbind clears all of them. The back view is both a field and a
 * click target, so it is found once, cast for the field and then given the listener.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class ApplicationsRecordActivity_ViewBinding implements Unbinder {
  private ApplicationsRecordActivity target;

  private View backView;

  @UiThread
  public ApplicationsRecordActivity_ViewBinding(ApplicationsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationsRecordActivity_ViewBinding(final ApplicationsRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the castView call that follows
    // checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.application_srecord_ll_back, "field 'applicationSrecordLlBack' and method 'onClick'");
    target.applicationSrecordLlBack = Utils.castView(view, R.id.application_srecord_ll_back, "field 'applicationSrecordLlBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  /**
   * A second call throws. Otherwise the fields are nulled and the back listener is removed, so
   * neither side keeps a reference to the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplicationsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applicationSrecordLlBack = null;
    target.rvContent = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
