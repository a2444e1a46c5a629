/*
 * Connects MyAuthenticationActivity's layout to the activity: looks up the three row containers
 * and three status labels and stores them in its fields. The three rows and the back row each get
 * a click listener that forwards to the activity's single onClick, which tells them apart by view
 * id. The clickable views are also kept here so unbind can detach their listeners and clear the
 * activity's fields, which it allows only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MyAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as released.
   */
  private MyAuthenticationActivity target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  private View viewPersonal;

  private View viewAgent;

  private View viewCompany;

  private View viewBack;

  @UiThread
  public MyAuthenticationActivity_ViewBinding(MyAuthenticationActivity target) {
    // Searches the whole window's decor view, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuthenticationActivity_ViewBinding(final MyAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the message names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.my_authentication_ll_personal, "field 'llPersonal' and method 'onClick'");
    target.llPersonal = Utils.castView(view, R.id.my_authentication_ll_personal, "field 'llPersonal'", LinearLayout.class);
    viewPersonal = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a double tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_authentication_ll_agent, "field 'llAgent' and method 'onClick'");
    target.llAgent = Utils.castView(view, R.id.my_authentication_ll_agent, "field 'llAgent'", LinearLayout.class);
    viewAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_authentication_ll_company, "field 'llCompany' and method 'onClick'");
    target.llCompany = Utils.castView(view, R.id.my_authentication_ll_company, "field 'llCompany'", LinearLayout.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The labels only need a typed lookup, since they have no click handler.
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.my_authentication_tv_personal, "field 'tvPersonal'", TextView.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.my_authentication_tv_agent, "field 'tvAgent'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.my_authentication_tv_company, "field 'tvCompany'", TextView.class);
    // The back row has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.my_authentication_ll_back, "method 'onClick'");
    viewBack = view;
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
    MyAuthenticationActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPersonal = null;
    target.llAgent = null;
    target.llCompany = null;
    target.tvPersonal = null;
    target.tvAgent = null;
    target.tvCompany = null;

    // Removing the listeners drops their references to the activity, so the detached views no
    // longer keep it alive.
    viewPersonal.setOnClickListener(null);
    viewPersonal = null;
    viewAgent.setOnClickListener(null);
    viewAgent = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
