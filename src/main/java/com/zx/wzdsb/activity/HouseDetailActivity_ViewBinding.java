/*
 * Connects the views in HouseDetailActivity's layout to its annotated fields and sends clicks on
 * the back, share, favorite, phone and chat views to its single onClick. The constructor looks up
 * each view under a root view, casts it to the field's type and stores it on the activity. The
 * five clickable views are also kept here so unbind can detach their listeners later. unbind
 * clears the activity's fields and these listeners, and it works only once per binding.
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

public class HouseDetailActivity_ViewBinding implements Unbinder {
  private HouseDetailActivity target;

  private View backView;

  private View shareView;

  private View favView;

  private View telView;

  private View imView;

  @UiThread
  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    // With no root given, the activity's decor view is searched, so the whole window is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, to be used in the
    // error if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.house_detail_ll_back, "field 'houseDetailLlBack' and method 'onClick'");
    target.houseDetailLlBack = Utils.castView(view, R.id.house_detail_ll_back, "field 'houseDetailLlBack'", LinearLayout.class);
    backView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_img_share, "field 'houseDetailImgShare' and method 'onClick'");
    target.houseDetailImgShare = Utils.castView(view, R.id.house_detail_img_share, "field 'houseDetailImgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_img_fav, "field 'houseDetailImgFav' and method 'onClick'");
    target.houseDetailImgFav = Utils.castView(view, R.id.house_detail_img_fav, "field 'houseDetailImgFav'", ImageView.class);
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WebView and the phone text are bound without click handlers because onClick does not
    // list them.
    target.houseDetailWv = Utils.findRequiredViewAsType(source, R.id.house_detail_wv, "field 'houseDetailWv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.house_detail_ll_tel, "field 'houseDetailLlTel' and method 'onClick'");
    target.houseDetailLlTel = Utils.castView(view, R.id.house_detail_ll_tel, "field 'houseDetailLlTel'", LinearLayout.class);
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_ll_im, "field 'houseDetailLlIm' and method 'onClick'");
    target.houseDetailLlIm = Utils.castView(view, R.id.house_detail_ll_im, "field 'houseDetailLlIm'", LinearLayout.class);
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.telText = Utils.findRequiredViewAsType(source, R.id.tel_text, "field 'telText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailActivity target = this.target;
    // A second unbind call ends here with an exception, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the activity once
    // unbinding is done.
    this.target = null;

    target.houseDetailLlBack = null;
    target.houseDetailImgShare = null;
    target.houseDetailImgFav = null;
    target.houseDetailWv = null;
    target.houseDetailLlTel = null;
    target.houseDetailLlIm = null;
    target.telText = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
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
  }
}
