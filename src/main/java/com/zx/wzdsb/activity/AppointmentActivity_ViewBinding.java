/*
 * Connects AppointmentActivity's back button, TabLayout and ViewPager to its fields and routes
 * back-button clicks to its onClick. unbind clears all three fields and the listener, and the
 * lookups need the layout to be set first.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.appointment_ll_back, "field 'appointmentLlBack' and method 'onClick'");
    target.appointmentLlBack = Utils.castView(view, R.id.appointment_ll_back, "field 'appointmentLlBack'", LinearLayout.class);
    backView = view;
    // Debouncing drops further clicks until its re-enable is posted, so finish runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.appointmentTlTitle = Utils.findRequiredViewAsType(source, R.id.appointment_tl_title, "field 'appointmentTlTitle'", TabLayout.class);
    target.appointmentVpContent = Utils.findRequiredViewAsType(source, R.id.appointment_vp_content, "field 'appointmentVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appointmentLlBack = null;
    target.appointmentTlTitle = null;
    target.appointmentVpContent = null;

    // Removing the listener stops the view from referencing the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
