/*
 * Connects AttachedCompanyActivity's eight view fields to its layout. It routes both the search
 * text and the back layout to onClick(View), which tells them apart by the view's id. The
 * constructor finds each view by id, casting as it goes, and keeps the two clickable views so
 * unbind can detach their listeners. unbind nulls the fields and listeners and throws if called a
 * second time.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.R;

public class AttachedCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, which marks this binding as already cleared.
   */
  private AttachedCompanyActivity target;

  /**
   * The back layout has no field on the activity. It is kept here only so its listener can be
   * removed.
   */
  private View viewLlBack;
  private View viewTvSearch;

  @UiThread
  public AttachedCompanyActivity_ViewBinding(AttachedCompanyActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttachedCompanyActivity_ViewBinding(final AttachedCompanyActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step. It throws if the id is absent or the view is not an EditText.
    target.attachedCompanyEtSearch = Utils.findRequiredViewAsType(source, R.id.attached_company_et_search, "field 'attachedCompanyEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.attached_company_tv_search, "field 'attachedCompanyTvSearch' and method 'onClick'");
    target.attachedCompanyTvSearch = Utils.castView(view, R.id.attached_company_tv_search, "field 'attachedCompanyTvSearch'", TextView.class);
    viewTvSearch = view;
    // Passes the tapped view through, because onClick switches on its id to choose between
    // searching and finishing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are used in code but get no listener, so the binding keeps no extra reference to
    // them.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.attachedCompanyTvIsmember = Utils.findRequiredViewAsType(source, R.id.attached_company_tv_ismember, "field 'attachedCompanyTvIsmember'", TextView.class);
    target.attachedCompanyImgAuthen = Utils.findRequiredViewAsType(source, R.id.attached_company_img_authen, "field 'attachedCompanyImgAuthen'", ImageView.class);
    target.attachedCompanyTvAuthen = Utils.findRequiredViewAsType(source, R.id.attached_company_tv_authen, "field 'attachedCompanyTvAuthen'", TextView.class);
    target.attachedCompanyTvTitle = Utils.findRequiredViewAsType(source, R.id.attached_company_tv_title, "field 'attachedCompanyTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attached_company_ll_back, "method 'onClick'");
    viewLlBack = view;
    // Debounced like the search listener, so rapid repeat taps on back call finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachedCompanyActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so late network callbacks that touch them
    // would fail.
    target.attachedCompanyEtSearch = null;
    target.attachedCompanyTvSearch = null;
    target.rvContent = null;
    target.mRefreshLayout = null;
    target.attachedCompanyTvIsmember = null;
    target.attachedCompanyImgAuthen = null;
    target.attachedCompanyTvAuthen = null;
    target.attachedCompanyTvTitle = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
