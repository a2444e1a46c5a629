/*
 * Connects AgentAuthenticationActivity's views to its fields and routes clicks on the back button,
 * the image and the confirm text to its single onClick, which tells them apart by id. Each lookup
 * fails at once if the view is missing from the layout or has the wrong class. The three clickable
 * views are kept in their own fields so unbind can detach their listeners. The phone field needs
 * no listener and is only assigned.
 */
package com.zx.wzdsb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class AgentAuthenticationActivity_ViewBinding implements Unbinder {
  private AgentAuthenticationActivity target;

  private View viewAgentAuthenticationLlBack;

  private View viewAgentAuthenticationImg;

  private View viewAgentAuthenticationTvConfirm;

  @UiThread
  public AgentAuthenticationActivity_ViewBinding(AgentAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentAuthenticationActivity_ViewBinding(final AgentAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.agent_authentication_ll_back, "field 'agentAuthenticationLlBack' and method 'onClick'");
    target.agentAuthenticationLlBack = Utils.castView(view, R.id.agent_authentication_ll_back, "field 'agentAuthenticationLlBack'", LinearLayout.class);
    viewAgentAuthenticationLlBack = view;
    // All three listeners pass the clicked view on, because onClick switches on its id; the
    // debouncing base drops taps that follow a previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_authentication_img, "field 'agentAuthenticationImg' and method 'onClick'");
    target.agentAuthenticationImg = Utils.castView(view, R.id.agent_authentication_img, "field 'agentAuthenticationImg'", ImageView.class);
    viewAgentAuthenticationImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound by type only, with no listener, so no view is kept for unbind.
    target.agentAuthenticationEtTel = Utils.findRequiredViewAsType(source, R.id.agent_authentication_et_tel, "field 'agentAuthenticationEtTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.agent_authentication_tv_confirm, "field 'agentAuthenticationTvConfirm' and method 'onClick'");
    target.agentAuthenticationTvConfirm = Utils.castView(view, R.id.agent_authentication_tv_confirm, "field 'agentAuthenticationTvConfirm'", TextView.class);
    viewAgentAuthenticationTvConfirm = view;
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
    AgentAuthenticationActivity target = this.target;
    // Unbinding twice throws; the activity reference is dropped before its fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agentAuthenticationLlBack = null;
    target.agentAuthenticationImg = null;
    target.agentAuthenticationEtTel = null;
    target.agentAuthenticationTvConfirm = null;

    // Removing the listeners from the stored views stops them from referencing the activity after
    // unbind.
    viewAgentAuthenticationLlBack.setOnClickListener(null);
    viewAgentAuthenticationLlBack = null;
    viewAgentAuthenticationImg.setOnClickListener(null);
    viewAgentAuthenticationImg = null;
    viewAgentAuthenticationTvConfirm.setOnClickListener(null);
    viewAgentAuthenticationTvConfirm = null;
  }
}
