/*
 * Binds the six view fields of a SignInAdapter.SignInViewHolder to the children of its item view
 * by resource id, and clears them again on unbind. The constructor does every lookup once per
 * holder, and unbind nulls the same fields and the stored target, so it can run only once.
 */
package com.zx.wzdsb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class SignInAdapter$SignInViewHolder_ViewBinding implements Unbinder {
  private SignInAdapter.SignInViewHolder target;

  /**
   * Each lookup throws if the id is missing under source or the view is not of the stated class;
   * the quoted string names the field in that error.
   */
  @UiThread
  public SignInAdapter$SignInViewHolder_ViewBinding(SignInAdapter.SignInViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subTitleText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", LinearLayout.class);
    target.bgTopLayout = Utils.findRequiredViewAsType(source, R.id.bg_top_layout, "field 'bgTopLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInAdapter.SignInViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.subTitleText = null;
    target.countText = null;
    target.progressText = null;
    target.bgLayout = null;
    target.bgTopLayout = null;
  }
}
