/*
 * Connects MeAuthenticationActivity's four annotated view fields to the views in its layout and
 * routes clicks on each of them to its onClick(View). The constructor looks up each id, casts the
 * view to the field's type, keeps the view and attaches a debouncing listener. unbind reverses
 * this by clearing the fields, the listeners and the kept views.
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

public class MeAuthenticationActivity_ViewBinding implements Unbinder {
  private MeAuthenticationActivity target;

  private View viewLlBack;

  private View viewImgfront;

  private View viewImgback;

  private View viewTvConfirm;

  @UiThread
  public MeAuthenticationActivity_ViewBinding(MeAuthenticationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeAuthenticationActivity_ViewBinding(final MeAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent from
    // the layout, and castView fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.me_authentication_ll_back, "field 'meAuthenticationLlBack' and method 'onClick'");
    target.meAuthenticationLlBack = Utils.castView(view, R.id.me_authentication_ll_back, "field 'meAuthenticationLlBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one's frame
    // ends. It forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_authentication_imgfront, "field 'meAuthenticationImgfront' and method 'onClick'");
    target.meAuthenticationImgfront = Utils.castView(view, R.id.me_authentication_imgfront, "field 'meAuthenticationImgfront'", ImageView.class);
    viewImgfront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_authentication_imgback, "field 'meAuthenticationImgback' and method 'onClick'");
    target.meAuthenticationImgback = Utils.castView(view, R.id.me_authentication_imgback, "field 'meAuthenticationImgback'", ImageView.class);
    viewImgback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_authentication_tv_confirm, "field 'meAuthenticationTvConfirm' and method 'onClick'");
    target.meAuthenticationTvConfirm = Utils.castView(view, R.id.me_authentication_tv_confirm, "field 'meAuthenticationTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeAuthenticationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meAuthenticationLlBack = null;
    target.meAuthenticationImgfront = null;
    target.meAuthenticationImgback = null;
    target.meAuthenticationTvConfirm = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewImgfront.setOnClickListener(null);
    viewImgfront = null;
    viewImgback.setOnClickListener(null);
    viewImgback = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
