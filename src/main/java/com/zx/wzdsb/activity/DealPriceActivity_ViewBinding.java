/*
 * Binds DealPriceActivity's search field, search button, refresh layout and list to its fields. It
 * wires the search button to search() and the back container to onClick(). Lookups run under the
 * given root, so every id must be in the layout. unbind detaches both listeners and nulls the
 * fields, and it may run only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class DealPriceActivity_ViewBinding implements Unbinder {
  private DealPriceActivity target;

  /**
   * searchView and backView are held only so that unbind can remove their listeners; the back view
   * has no field of its own in the activity.
   */
  private View searchView;

  private View backView;

  @UiThread
  public DealPriceActivity_ViewBinding(DealPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealPriceActivity_ViewBinding(final DealPriceActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'search'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // Wrapped in DebouncingOnClickListener, so a quick second tap does not start a second search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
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
    DealPriceActivity target = this.target;
    // Clearing target before the rest makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.refreshLayout = null;
    target.rvContent = null;

    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
