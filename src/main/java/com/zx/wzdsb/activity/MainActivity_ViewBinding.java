/*
 * Connects MainActivity to its bottom tab bar and content frame. There are five tabs: home, near,
 * introduce, information and me. For each one it binds an image, a label and a clickable container
 * whose clicks go to target.onClick. The content frame and numTextView are bound without
 * listeners. unbind nulls every bound field, then detaches and drops the five container listeners
 * it kept references to.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is null, the binding counts as released.
   */
  private MainActivity target;

  /**
   * Private references to the five clickable containers, kept so unbind can remove their
   * listeners.
   */
  private View homeView;

  private View nearView;

  private View introduceView;

  private View informationView;

  private View meView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks up every view under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup here throws at bind time if its id is missing or the view has the wrong type, so
    // the layout must hold all of these ids.
    target. mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target. bottomImgHome = Utils.findRequiredViewAsType(source, R.id.bottom_img_home, "field 'bottomImgHome'", ImageView.class);
    target. bottomTvHome = Utils.findRequiredViewAsType(source, R.id.bottom_tv_home, "field 'bottomTvHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_ll_home, "field 'bottomLlHome' and method 'onClick'");
    target. bottomLlHome = Utils.castView(view, R.id.bottom_ll_home, "field 'bottomLlHome'", LinearLayout.class);
    homeView = view;
    // The clicks of all five containers go to the same onClick, which must tell tabs apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target. bottomImgNear = Utils.findRequiredViewAsType(source, R.id.bottom_img_near, "field 'bottomImgNear'", ImageView.class);
    target. bottomTvNear = Utils.findRequiredViewAsType(source, R.id.bottom_tv_near, "field 'bottomTvNear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_ll_near, "field 'bottomLlNear' and method 'onClick'");
    target. bottomLlNear = Utils.castView(view, R.id.bottom_ll_near, "field 'bottomLlNear'", LinearLayout.class);
    nearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target. bottomImgIntroduce = Utils.findRequiredViewAsType(source, R.id.bottom_img_introduce, "field 'bottomImgIntroduce'", ImageView.class);
    target. bottomTvIntroduce = Utils.findRequiredViewAsType(source, R.id.bottom_tv_introduce, "field 'bottomTvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_ll_introduce, "field 'bottomLlIntroduce' and method 'onClick'");
    target. bottomLlIntroduce = Utils.castView(view, R.id.bottom_ll_introduce, "field 'bottomLlIntroduce'", LinearLayout.class);
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target. bottomImgInformation = Utils.findRequiredViewAsType(source, R.id.bottom_img_information, "field 'bottomImgInformation'", ImageView.class);
    target. bottomTvInformation = Utils.findRequiredViewAsType(source, R.id.bottom_tv_information, "field 'bottomTvInformation'", TextView.class);
    // This container is a RelativeLayout under the id bottom_rl_information, unlike the four
    // LinearLayout containers. The activity's bottomLlInformation field must therefore accept a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.bottom_rl_information, "field 'bottomLlInformation' and method 'onClick'");
    target. bottomLlInformation = Utils.castView(view, R.id.bottom_rl_information, "field 'bottomLlInformation'", RelativeLayout.class);
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target. bottomImgMe = Utils.findRequiredViewAsType(source, R.id.bottom_img_me, "field 'bottomImgMe'", ImageView.class);
    target. bottomTvMe = Utils.findRequiredViewAsType(source, R.id.bottom_tv_me, "field 'bottomTvMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_ll_me, "field 'bottomLlMe' and method 'onClick'");
    target. bottomLlMe = Utils.castView(view, R.id.bottom_ll_me, "field 'bottomLlMe'", LinearLayout.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound last and with no click handling.
    target. numTextView = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind is rejected with an IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a call during this teardown sees the binding as
    // already released.
    this.target = null;

    target. mainContent = null;
    target. bottomImgHome = null;
    target. bottomTvHome = null;
    target. bottomLlHome = null;
    target. bottomImgNear = null;
    target. bottomTvNear = null;
    target. bottomLlNear = null;
    target. bottomImgIntroduce = null;
    target. bottomTvIntroduce = null;
    target. bottomLlIntroduce = null;
    target. bottomImgInformation = null;
    target. bottomTvInformation = null;
    target. bottomLlInformation = null;
    target. bottomImgMe = null;
    target. bottomTvMe = null;
    target. bottomLlMe = null;
    target. numTextView = null;

    // Each listener is removed before its reference is dropped, so the views keep no path back to
    // the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    nearView.setOnClickListener(null);
    nearView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    informationView.setOnClickListener(null);
    informationView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
