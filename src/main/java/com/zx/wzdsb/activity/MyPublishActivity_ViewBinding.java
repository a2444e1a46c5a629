/*
 * Wires MyPublishActivity to its layout: the constructor looks up four views by id and stores them
 * in the activity's fields, and it routes clicks on the back layout to onClick. unbind undoes all
 * of this. The edit text view is only stored here; its click listener is set in initTabs.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  private View view2131296872;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publishinfo_ll_back, "field 'publishinfoLlBack' and method 'onClick'");
    target.publishinfoLlBack = Utils.castView(view, R.id.publishinfo_ll_back, "field 'publishinfoLlBack'", LinearLayout.class);
    // Kept only so unbind can remove the listener later.
    view2131296872 = view;
    // The debouncing listener lets a rapid double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.publishinfoTlTitle = Utils.findRequiredViewAsType(source, R.id.publishinfo_tl_title, "field 'publishinfoTlTitle'", TabLayout.class);
    target.publishinfoVpContent = Utils.findRequiredViewAsType(source, R.id.publishinfo_vp_content, "field 'publishinfoVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.publishinfoLlBack = null;
    target.publishinfoTlTitle = null;
    target.publishinfoVpContent = null;

    view2131296872.setOnClickListener(null);
    view2131296872 = null;
  }
}
