/*
 * Connects RecruitDetailActivity's annotated fields to views in its layout and sends taps on six
 * of them to the activity's single onClick(View), which has to branch on the view id. The
 * constructor looks up each required view by id under a root view, casts it to the field's type
 * and keeps the clickable ones in private fields, which unbind later uses to remove their
 * listeners. The web view and the phone text view are only assigned and get no click handling.
 * unbind may run only once per instance.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class RecruitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where a null value marks the binding as already cleared.
   */
  private RecruitDetailActivity target;

  /**
   * Each clickable view is kept here so unbind can still reach it to remove its listener after the
   * activity's own field has been nulled.
   */
  private View backView;

  private View shareView;

  private View favView;

  private View telView;

  private View imView;

  private View applyView;

  @UiThread
  public RecruitDetailActivity_ViewBinding(RecruitDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must be somewhere inside
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitDetailActivity_ViewBinding(final RecruitDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text argument is used only in that error message to
    // name the field and the method.
    view = Utils.findRequiredView(source, R.id.recruit_detail_ll_back, "field 'recruitDetailLlBack' and method 'onClick'");
    target.recruitDetailLlBack = Utils.castView(view, R.id.recruit_detail_ll_back, "field 'recruitDetailLlBack'", LinearLayout.class);
    backView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruit_detail_img_share, "field 'recruitDetailImgShare' and method 'onClick'");
    target.recruitDetailImgShare = Utils.castView(view, R.id.recruit_detail_img_share, "field 'recruitDetailImgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruit_detail_img_fav, "field 'recruitDetailImgFav' and method 'onClick'");
    target.recruitDetailImgFav = Utils.castView(view, R.id.recruit_detail_img_fav, "field 'recruitDetailImgFav'", ImageView.class);
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.recruitDetailWv = Utils.findRequiredViewAsType(source, R.id.recruit_detail_wv, "field 'recruitDetailWv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.recruit_detail_ll_tel, "field 'recruitDetailLlTel' and method 'onClick'");
    target.recruitDetailLlTel = Utils.castView(view, R.id.recruit_detail_ll_tel, "field 'recruitDetailLlTel'", LinearLayout.class);
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruit_detail_ll_im, "field 'recruitDetailLlIm' and method 'onClick'");
    target.recruitDetailLlIm = Utils.castView(view, R.id.recruit_detail_ll_im, "field 'recruitDetailLlIm'", LinearLayout.class);
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruit_detail_tv_apply, "field 'recruitDetailTvApply' and method 'onClick'");
    target.recruitDetailTvApply = Utils.castView(view, R.id.recruit_detail_tv_apply, "field 'recruitDetailTvApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.telText = Utils.findRequiredViewAsType(source, R.id.tel_text, "field 'telText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and the field nulled before anything else, so a second unbind sees null
    // and throws instead of clearing views twice.
    RecruitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.recruitDetailLlBack = null;
    target.recruitDetailImgShare = null;
    target.recruitDetailImgFav = null;
    target.recruitDetailWv = null;
    target.recruitDetailLlTel = null;
    target.recruitDetailLlIm = null;
    target.recruitDetailTvApply = null;
    target.telText = null;

    // Removing each listener drops the anonymous listener and with it the captured reference to
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    favView.setOnClickListener(null);
    favView = null;
    telView.setOnClickListener(null);
    telView = null;
    imView.setOnClickListener(null);
    imView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
