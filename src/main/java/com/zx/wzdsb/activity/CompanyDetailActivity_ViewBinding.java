/*
 * Binds the views of CompanyDetailActivity's layout to its fields and sends clicks on the back
 * container and on the phone text to the activity's onClick(View). The constructor looks up each
 * id under a root view, checks its type and assigns it, so every id must exist in the inflated
 * layout. unbind reverses this once: it nulls the fields and detaches the two listeners.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
  private CompanyDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view; phoneView is held for
   * the same reason.
   */
  private View backView;

  private View phoneView;

  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.companydetail_ll_back, "field 'companydetailLlBack' and method 'onClick'");
    target.companydetailLlBack = Utils.castView(view, R.id.companydetail_ll_back, "field 'companydetailLlBack'", LinearLayout.class);
    backView = view;
    // Both clickable views share one handler, and the activity tells them apart by the View it
    // receives; DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.companydetailImg = Utils.findRequiredViewAsType(source, R.id.companydetail_img, "field 'companydetailImg'", ImageView.class);
    target.companydetailTvName = Utils.findRequiredViewAsType(source, R.id.companydetail_tv_name, "field 'companydetailTvName'", TextView.class);
    target.companydetailTvContact = Utils.findRequiredViewAsType(source, R.id.companydetail_tv_contact, "field 'companydetailTvContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.companydetail_tv_phone, "field 'companydetailTvPhone' and method 'onClick'");
    target.companydetailTvPhone = Utils.castView(view, R.id.companydetail_tv_phone, "field 'companydetailTvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.companydetailTvAddress = Utils.findRequiredViewAsType(source, R.id.companydetail_tv_address, "field 'companydetailTvAddress'", TextView.class);
    target.companydetailTvContent = Utils.findRequiredViewAsType(source, R.id.companydetail_tv_content, "field 'companydetailTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companydetailLlBack = null;
    target.companydetailImg = null;
    target.companydetailTvName = null;
    target.companydetailTvContact = null;
    target.companydetailTvPhone = null;
    target.companydetailTvAddress = null;
    target.companydetailTvContent = null;

    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
