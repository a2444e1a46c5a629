/*
 * Binds JobInviteActivity's back view, list and refresh layout by id, and sends back-view clicks
 * to its no-argument onClick. unbind nulls the three fields, detaches the back listener and throws
 * on a second call.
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

public class JobInviteActivity_ViewBinding implements Unbinder {
  private JobInviteActivity target;

  private View backView;

  @UiThread
  public JobInviteActivity_ViewBinding(JobInviteActivity target) {
    // Uses the decor view as the lookup root, so it must run after setContentView, which initViews
    // calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobInviteActivity_ViewBinding(final JobInviteActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and a missing id throws.
    view = Utils.findRequiredView(source, R.id.job_invite_ll_back, "field 'jobInviteLlBack' and method 'onClick'");
    target.jobInviteLlBack = Utils.castView(view, R.id.job_invite_ll_back, "field 'jobInviteLlBack'", LinearLayout.class);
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

  @Override
  @CallSuper
  public void unbind() {
    JobInviteActivity target = this.target;
    // target doubles as the bound flag; it is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobInviteLlBack = null;
    target.rvContent = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
