/*
 * Connects CompanyAuthenticationActivity to its layout. The constructor finds each view by id,
 * assigns it to the activity's bound field and gives the four clickable views a listener that
 * forwards to target.onClick. unbind reverses this by clearing the fields and listeners, and it
 * may be called only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class CompanyAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CompanyAuthenticationActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View viewBack;

  private View viewImg;

  private View viewConfirm;

  private View viewImgAdd;

  @UiThread
  public CompanyAuthenticationActivity_ViewBinding(CompanyAuthenticationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthenticationActivity_ViewBinding(final CompanyAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.company_authentication_ll_back, "field 'companyAuthenticationLlBack' and method 'onClick'");
    target.companyAuthenticationLlBack = Utils.castView(view, R.id.company_authentication_ll_back, "field 'companyAuthenticationLlBack'", LinearLayout.class);
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_authentication_img, "field 'companyAuthenticationImg' and method 'onClick'");
    target.companyAuthenticationImg = Utils.castView(view, R.id.company_authentication_img, "field 'companyAuthenticationImg'", ImageView.class);
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text fields get only a typed lookup and no listener.
    target.companyAuthenticationEtName = Utils.findRequiredViewAsType(source, R.id.company_authentication_et_name, "field 'companyAuthenticationEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.company_authentication_tv_confirm, "field 'companyAuthenticationTvConfirm' and method 'onClick'");
    target.companyAuthenticationTvConfirm = Utils.castView(view, R.id.company_authentication_tv_confirm, "field 'companyAuthenticationTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_authentication_img_add, "field 'companyAuthenticationImgAdd' and method 'onClick'");
    target.companyAuthenticationImgAdd = Utils.castView(view, R.id.company_authentication_img_add, "field 'companyAuthenticationImgAdd'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.companyAuthenticationEtContact = Utils.findRequiredViewAsType(source, R.id.company_authentication_et_contact, "field 'companyAuthenticationEtContact'", EditText.class);
    target.companyAuthenticationEtPhone = Utils.findRequiredViewAsType(source, R.id.company_authentication_et_phone, "field 'companyAuthenticationEtPhone'", EditText.class);
    target.companyAuthenticationEtPlace = Utils.findRequiredViewAsType(source, R.id.company_authentication_et_place, "field 'companyAuthenticationEtPlace'", EditText.class);
    target.companyAuthenticationEtDetail = Utils.findRequiredViewAsType(source, R.id.company_authentication_et_detail, "field 'companyAuthenticationEtDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthenticationActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyAuthenticationLlBack = null;
    target.companyAuthenticationImg = null;
    target.companyAuthenticationEtName = null;
    target.companyAuthenticationTvConfirm = null;
    target.companyAuthenticationImgAdd = null;
    target.companyAuthenticationEtContact = null;
    target.companyAuthenticationEtPhone = null;
    target.companyAuthenticationEtPlace = null;
    target.companyAuthenticationEtDetail = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
  }
}
