/*
 * Binds a SeniorMemberPeopleFragment's views from an inflated layout and wires its search button,
 * and unbind reverses both. The constructor looks up each required view by id and casts it into
 * the target's fields. It then attaches a debouncing click listener to tv_search that calls
 * searchPeople. unbind clears the stored target before anything else, so a second call throws
 * IllegalStateException instead of touching released views.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class SeniorMemberPeopleFragment_ViewBinding implements Unbinder {
  private SeniorMemberPeopleFragment target;

  /**
   * Kept so unbind can detach the listener it set on the search button.
   */
  private View tvSearchView;

  @UiThread
  public SeniorMemberPeopleFragment_ViewBinding(final SeniorMemberPeopleFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the member in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvAll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvAll'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.search_target, "field 'rvSearch'", RecyclerView.class);
    target.allRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_all, "field 'allRefreshLayout'", TwinklingRefreshLayout.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_search, "field 'searchRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchPeople'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchPeople();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeniorMemberPeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvAll = null;
    target.rvSearch = null;
    target.allRefreshLayout = null;
    target.searchRefreshLayout = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
