/*
 * Connects SeniorMemberPeopleActivity to its layout. The constructor looks up each view by ID,
 * stores it in the activity's matching field, and routes clicks on the back view to onClick.
 * unbind undoes all of this, and it can run only once per binding.
 */
package com.zx.wzdsb.activity;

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

public class SeniorMemberPeopleActivity_ViewBinding implements Unbinder {
  private SeniorMemberPeopleActivity target;

  private View backView;

  @UiThread
  public SeniorMemberPeopleActivity_ViewBinding(SeniorMemberPeopleActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeniorMemberPeopleActivity_ViewBinding(final SeniorMemberPeopleActivity target,
      View source) {
    this.target = target;

    View view;
    // If no view has this ID, or the view is not the requested type, this throws. The text
    // argument names the field in that error message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvAll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvAll'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.search_target, "field 'rvSearch'", RecyclerView.class);
    target.allRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_all, "field 'allRefreshLayout'", TwinklingRefreshLayout.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_search, "field 'searchRefreshLayout'", TwinklingRefreshLayout.class);
    // The back view is looked up only to receive a click. It is kept in backView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.seniormember_people_ll_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onClick once.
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
    SeniorMemberPeopleActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvAll = null;
    target.rvSearch = null;
    target.allRefreshLayout = null;
    target.searchRefreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
