/*
 * Connects ServiceDetailActivity to its layout. The constructor looks up each view by ID, stores
 * the ones that have fields, and routes clicks on the share, favorite, call, chat and back views
 * to onViewClicked. Views that are both a field and a click target are looked up once, then cast
 * to their field type. unbind clears every field and click listener, and it can run only once.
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

import com.youth.banner.Banner;
import com.zx.wzdsb.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  private View shareView;

  private View loveView;

  private View callView;

  private View imView;

  private View backView;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names both the field and the method that need this view, for the error
    // thrown when the ID is missing.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView.
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself. The
    // view is passed on so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_love, "field 'mIvLove' and method 'onViewClicked'");
    target.mIvLove = Utils.castView(view, R.id.iv_love, "field 'mIvLove'", ImageView.class);
    loveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handler, so they only need a lookup checked for type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvConcat = Utils.findRequiredViewAsType(source, R.id.tv_concat, "field 'mTvConcat'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'mLlCall' and method 'onViewClicked'");
    target.mLlCall = Utils.castView(view, R.id.ll_call, "field 'mLlCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_im, "field 'mLlIm' and method 'onViewClicked'");
    target.mLlIm = Utils.castView(view, R.id.ll_im, "field 'mLlIm'", LinearLayout.class);
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.telText = Utils.findRequiredViewAsType(source, R.id.tel_text, "field 'telText'", TextView.class);
    // The back view has no field. It is looked up only for its click and kept in backView so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShare = null;
    target.mIvLove = null;
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mTvConcat = null;
    target.mTvType = null;
    target.mTvArea = null;
    target.mTvAddress = null;
    target.mTvDes = null;
    target.mLlCall = null;
    target.mLlIm = null;
    target.llArea = null;
    target.telText = null;

    // Removing each listener drops its reference to the activity. The kept view references are
    // cleared after that.
    shareView.setOnClickListener(null);
    shareView = null;
    loveView.setOnClickListener(null);
    loveView = null;
    callView.setOnClickListener(null);
    callView = null;
    imView.setOnClickListener(null);
    imView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
