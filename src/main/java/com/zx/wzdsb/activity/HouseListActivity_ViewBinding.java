/*
 * Connects HouseListActivity's annotated fields to the views in its layout and forwards clicks on
 * the back and search views to its onClick(View). The constructor looks up each view by id under
 * the source view and assigns it to the matching target field. unbind reverses this by nulling
 * every field and detaching both click listeners. A second unbind call throws.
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
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

public class HouseListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind throw.
   */
  private HouseListActivity target;

  /**
   * Kept so unbind can detach this view's click listener after the target's field has been
   * cleared.
   */
  private View backView;

  private View searchView;

  @UiThread
  public HouseListActivity_ViewBinding(HouseListActivity target) {
    // The window's decor view is the lookup root, so the layout must already be set before
    // binding, as initViews does with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseListActivity_ViewBinding(final HouseListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with the description string in its message.
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.salehouse_ll_back, "field 'homehouseLlBack' and method 'onClick'");
    target.homehouseLlBack = Utils.castView(view, R.id.salehouse_ll_back, "field 'homehouseLlBack'", LinearLayout.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the first, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.salehouseTvTitle = Utils.findRequiredViewAsType(source, R.id.salehouse_tv_title, "field 'salehouseTvTitle'", TextView.class);
    // The search view calls the same onClick(View) as the back view, and the activity tells the
    // two apart by view id.
    view = Utils.findRequiredView(source, R.id.salehouse_tv_search, "field 'salehouseTvSearch' and method 'onClick'");
    target.salehouseTvSearch = Utils.castView(view, R.id.salehouse_tv_search, "field 'salehouseTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.salehouseTvRight = Utils.findRequiredViewAsType(source, R.id.salehouse_tv_right, "field 'salehouseTvRight'", TextView.class);
    target.exTabView = Utils.findRequiredViewAsType(source, R.id.expandtab, "field 'exTabView'", ExpandTabView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homehouseLlBack = null;
    target.salehouseTvTitle = null;
    target.salehouseTvSearch = null;
    target.salehouseTvRight = null;
    target.exTabView = null;
    target.rvContent = null;
    target.mRefreshLayout = null;

    // Listeners are detached so the views no longer call into the released target.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
