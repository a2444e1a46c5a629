/*
 * Binds the title and grid views of HouseSelectActivity by id and routes clicks on the back view
 * to its no-argument onClick. unbind clears both fields and the back listener, and throws if the
 * bindings were already cleared.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class HouseSelectActivity_ViewBinding implements Unbinder {
  private HouseSelectActivity target;

  private View backView;

  @UiThread
  public HouseSelectActivity_ViewBinding(HouseSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseSelectActivity_ViewBinding(final HouseSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.house_select_id_tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.house_select_id_rv_item, "field 'rvContent'", RecyclerView.class);
    // The back view has no field in the activity and is looked up only for its click listener, so
    // this binding keeps its own reference in backView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.house_select_id_ll_back, "method 'onClick'");
    backView = view;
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
    HouseSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
