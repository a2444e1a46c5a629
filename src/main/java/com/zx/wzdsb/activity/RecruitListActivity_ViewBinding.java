/*
 * Connects RecruitListActivity's back button, search text, tab strip and pager fields to its
 * layout, and sends taps on the back and search views to the activity's onClick. The constructor
 * resolves each id under the given root; the two clickable views are kept so unbind can remove
 * their listeners. unbind clears the activity's fields and may be called only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class RecruitListActivity_ViewBinding implements Unbinder {
  private RecruitListActivity target;

  private View backView;

  private View searchView;

  @UiThread
  public RecruitListActivity_ViewBinding(RecruitListActivity target) {
    // The decor view is the lookup root, so the ids must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitListActivity_ViewBinding(final RecruitListActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and the method if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.recruit_list_ll_back, "field 'recruitListLlBack' and method 'onClick'");
    target.recruitListLlBack = Utils.castView(view, R.id.recruit_list_ll_back, "field 'recruitListLlBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruit_list_tv_search, "field 'recruitListTvSearch' and method 'onClick'");
    target.recruitListTvSearch = Utils.castView(view, R.id.recruit_list_tv_search, "field 'recruitListTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tab strip and the pager only need a typed reference and get no listener.
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.recruit_list_tl_title, "field 'tabTitle'", TabLayout.class);
    target.recruitListVpContent = Utils.findRequiredViewAsType(source, R.id.recruit_list_vp_content, "field 'recruitListVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes any repeated unbind throw.
    RecruitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recruitListLlBack = null;
    target.recruitListTvSearch = null;
    target.tabTitle = null;
    target.recruitListVpContent = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
