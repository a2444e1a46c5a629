/*
 * Copies the views with ids rv_content and refreshLayout from the inflated layout into
 * QuestionRecruitFragment's fields, and clears them in unbind; ButterKnife.bind in the fragment
 * reaches this class.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class QuestionRecruitFragment_ViewBinding implements Unbinder {
  private QuestionRecruitFragment target;

  @UiThread
  public QuestionRecruitFragment_ViewBinding(QuestionRecruitFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name only feeds
    // that message.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionRecruitFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.mRefreshLayout = null;
  }
}
