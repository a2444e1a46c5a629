/*
 * Connects ResumeDetailActivity's view fields and its back-row click to the inflated layout. The
 * constructor finds each id under the root view and writes the result straight into the activity's
 * package-visible fields. It throws if a view is missing or has the wrong type. unbind reverses
 * this and may run only once.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class ResumeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private ResumeDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View backView;

  @UiThread
  public ResumeDetailActivity_ViewBinding(ResumeDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; initViews calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeDetailActivity_ViewBinding(final ResumeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown if the id is absent or the
    // view has another type.
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_edu_exp_exp_top = Utils.findRequiredViewAsType(source, R.id.tv_edu_exp_exp_top, "field 'tv_edu_exp_exp_top'", TextView.class);
    target.tv_job_category = Utils.findRequiredViewAsType(source, R.id.tv_job_category, "field 'tv_job_category'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.gzjy_layout = Utils.findRequiredViewAsType(source, R.id.gzjy_layout, "field 'gzjy_layout'", LinearLayout.class);
    target.gzjy_recycler = Utils.findRequiredViewAsType(source, R.id.gzjy_recycler, "field 'gzjy_recycler'", RecyclerView.class);
    target.jyjl_layout = Utils.findRequiredViewAsType(source, R.id.jyjl_layout, "field 'jyjl_layout'", LinearLayout.class);
    target.jyjl_recycler = Utils.findRequiredViewAsType(source, R.id.jyjl_recycler, "field 'jyjl_recycler'", RecyclerView.class);
    target.wdzp_layout = Utils.findRequiredViewAsType(source, R.id.wdzp_layout, "field 'wdzp_layout'", LinearLayout.class);
    target.wdzp_recycler = Utils.findRequiredViewAsType(source, R.id.wdzp_recycler, "field 'wdzp_recycler'", RecyclerView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.house_detail_ll_tel = Utils.findRequiredViewAsType(source, R.id.house_detail_ll_tel, "field 'house_detail_ll_tel'", LinearLayout.class);
    target.tel_text = Utils.findRequiredViewAsType(source, R.id.tel_text, "field 'tel_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resumedetail_ll_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so finish runs only once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeDetailActivity target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.img_user = null;
    target.tv_name = null;
    target.img_sex = null;
    target.tv_age = null;
    target.tv_phone = null;
    target.tv_edu_exp_exp_top = null;
    target.tv_job_category = null;
    target.tv_area = null;
    target.tv_salary = null;
    target.gzjy_layout = null;
    target.gzjy_recycler = null;
    target.jyjl_layout = null;
    target.jyjl_recycler = null;
    target.wdzp_layout = null;
    target.wdzp_recycler = null;
    target.tv_content = null;
    target.house_detail_ll_tel = null;
    target.tel_text = null;

    // Removing the listener drops the inner class's reference to the target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
