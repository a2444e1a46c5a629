/*
 * Binds MyRecruitActivity's six views to its fields and sends clicks on the five row layouts to
 * the single onClick(View) handler. It passes the clicked view so the handler can switch on its
 * id. The received-count text view is a field only and gets no listener. Each clickable view is
 * also kept in its own field, so unbind can remove its listener after nulling the six activity
 * fields.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MyRecruitActivity_ViewBinding implements Unbinder {
  private MyRecruitActivity target;

  private View view2131296739;

  private View view2131296740;

  private View view2131296742;

  private View view2131296741;

  private View view2131296743;

  @UiThread
  public MyRecruitActivity_ViewBinding(MyRecruitActivity target) {
    // Uses the decor view as the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecruitActivity_ViewBinding(final MyRecruitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // absent. castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.myrecruit_ll_back, "field 'myrecruitLlBack' and method 'onClick'");
    target.myrecruitLlBack = Utils.castView(view, R.id.myrecruit_ll_back, "field 'myrecruitLlBack'", LinearLayout.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which onClick switches on.
        target.onClick(p0);
      }
    });
    // The text view has a field binding only, so it has no stored view and no listener to remove.
    target.myrecruitTvReceived = Utils.findRequiredViewAsType(source, R.id.myrecruit_tv_received, "field 'myrecruitTvReceived'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myrecruit_ll_received, "field 'myrecruitLlReceived' and method 'onClick'");
    target.myrecruitLlReceived = Utils.castView(view, R.id.myrecruit_ll_received, "field 'myrecruitLlReceived'", LinearLayout.class);
    // The pairing of stored field and view matters, not the field order: unbind must release the
    // same view that was stored here.
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrecruit_ll_downloaded, "field 'myrecruitLlDownloaded' and method 'onClick'");
    target.myrecruitLlDownloaded = Utils.castView(view, R.id.myrecruit_ll_downloaded, "field 'myrecruitLlDownloaded'", LinearLayout.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrecruit_ll_send, "field 'myrecruitLlSend' and method 'onClick'");
    target.myrecruitLlSend = Utils.castView(view, R.id.myrecruit_ll_send, "field 'myrecruitLlSend'", LinearLayout.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrecruit_ll_find, "field 'myrecruitLlFind' and method 'onClick'");
    target.myrecruitLlFind = Utils.castView(view, R.id.myrecruit_ll_find, "field 'myrecruitLlFind'", LinearLayout.class);
    view2131296741 = view;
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
    MyRecruitActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myrecruitLlBack = null;
    target.myrecruitTvReceived = null;
    target.myrecruitLlReceived = null;
    target.myrecruitLlDownloaded = null;
    target.myrecruitLlSend = null;
    target.myrecruitLlFind = null;

    // Removing each listener drops its anonymous class's reference to the activity.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
