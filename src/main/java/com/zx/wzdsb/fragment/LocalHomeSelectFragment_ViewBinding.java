/*
 * Binds the fragment's RecyclerView and releases it: the constructor looks up rv_content in the
 * source view and stores it on the target's rvContent field, and unbind clears both that field and
 * the target reference.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class LocalHomeSelectFragment_ViewBinding implements Unbinder {
  private LocalHomeSelectFragment target;

  @UiThread
  public LocalHomeSelectFragment_ViewBinding(LocalHomeSelectFragment target,
      View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalHomeSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the field is cleared means a second unbind finds null and throws,
    // instead of touching the fragment again.
    this.target = null;

    target.rvContent = null;
  }
}
