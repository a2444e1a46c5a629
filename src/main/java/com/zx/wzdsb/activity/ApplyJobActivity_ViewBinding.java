/*
 * Wires the activity's views and click handling. Each required view is looked up by id under a
 * root view, cast to its field type and assigned into the target. The six clickable views each get
 * a debouncing listener that forwards to ApplyJobActivity.onClick, and they are kept so unbind can
 * detach those listeners and drop every reference. unbind may run once; a second call throws.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class ApplyJobActivity_ViewBinding implements Unbinder
{
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private ApplyJobActivity target;
  
  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View backView;
  
  private View statusView;
  
  private View resumeView;
  
  private View inviteView;
  
  private View downloadView;
  
  private View applyRecordView;
  
  @UiThread
  public ApplyJobActivity_ViewBinding(ApplyJobActivity target)
  {
    // Uses the window's decor view as the lookup root, so the layout must already be set, as
    // initViews does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public ApplyJobActivity_ViewBinding(final ApplyJobActivity target, View source)
  {
    this.target = target;
    // The description string names the field and method and goes into the error raised when the id
    // is absent from the layout. castView uses its own description the same way when the view is
    // not a LinearLayout.
    View back = Utils.findRequiredView(source, R.id.applyjob_ll_back, "field 'applyjobLlBack' and method 'onClick'");
    target.applyjobLlBack = Utils.castView(back, R.id.applyjob_ll_back, "field 'applyjobLlBack'", LinearLayout.class);
    this.backView = back;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one picker or screen rather than two.
    back.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    View status = Utils.findRequiredView(source, R.id.applyjob_rl_status, "field 'applyjobRlStatus' and method 'onClick'");
    target.applyjobRlStatus = Utils.castView(status, R.id.applyjob_rl_status, "field 'applyjobRlStatus'", RelativeLayout.class);
    this.statusView = status;
    status.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    View resume = Utils.findRequiredView(source, R.id.applyjob_ll_resume, "field 'applyjobLlResume' and method 'onClick'");
    target.applyjobLlResume = Utils.castView(resume, R.id.applyjob_ll_resume, "field 'applyjobLlResume'", LinearLayout.class);
    this.resumeView = resume;
    resume.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    View invite = Utils.findRequiredView(source, R.id.applyjob_ll_invite, "field 'applyjobLlInvite' and method 'onClick'");
    target.applyjobLlInvite = Utils.castView(invite, R.id.applyjob_ll_invite, "field 'applyjobLlInvite'", LinearLayout.class);
    this.inviteView = invite;
    invite.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    View download = Utils.findRequiredView(source, R.id.applyjob_ll_download, "field 'applyjobLlDownload' and method 'onClick'");
    target.applyjobLlDownload = Utils.castView(download, R.id.applyjob_ll_download, "field 'applyjobLlDownload'", LinearLayout.class);
    this.downloadView = download;
    download.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    View applyRecord = Utils.findRequiredView(source, R.id.applyjob_ll_applyrecord, "field 'applyjobLlApplyrecord' and method 'onClick'");
    target.applyjobLlApplyrecord = Utils.castView(applyRecord, R.id.applyjob_ll_applyrecord, "field 'applyjobLlApplyrecord'", LinearLayout.class);
    this.applyRecordView = applyRecord;
    applyRecord.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The status label takes no clicks, so it is bound by type alone and no view reference is kept
    // for it.
    target.applyjobTvStatus = Utils.findRequiredViewAsType(source, R.id.applyjob_tv_status, "field 'applyjobTvStatus'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ApplyJobActivity target = this.target;
    // Rejects a second unbind once target has been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.applyjobLlBack = null;
    target.applyjobRlStatus = null;
    target.applyjobLlResume = null;
    target.applyjobLlInvite = null;
    target.applyjobLlDownload = null;
    target.applyjobLlApplyrecord = null;
    target.applyjobTvStatus = null;
    // Clearing each listener releases the anonymous listener that captures target.
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.statusView.setOnClickListener(null);
    this.statusView = null;
    this.resumeView.setOnClickListener(null);
    this.resumeView = null;
    this.inviteView.setOnClickListener(null);
    this.inviteView = null;
    this.downloadView.setOnClickListener(null);
    this.downloadView = null;
    this.applyRecordView.setOnClickListener(null);
    this.applyRecordView = null;
  }
}
