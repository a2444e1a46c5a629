/*
 * Shows the personal and agent certification states handed in by start and routes taps to the
 * matching application screen. start puts the two state strings into the intent as state1 and
 * state2, and loadData reads them back and maps each to a label: -1 not applied, 0 pending, 1
 * approved, anything else rejected. A new personal application opens only in states -1 or 2. The
 * agent form opens only when the agent state is -1 or 2 and the personal state is neither of
 * those. Any other state just shows its label in a toast.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.tools.ToastUtil;

/**
 * 人员验证
 */

public class PersonnelAuthenticationActivity extends BaseActivity {
    @BindView(R.id.personanel_authentication_ll_back)
    LinearLayout personanelAuthenticationLlBack;
    @BindView(R.id.personanel_authentication_tv_personal)
    TextView personanelAuthenticationTvPersonal;
    @BindView(R.id.personanel_authentication_tv_agent)
    TextView personanelAuthenticationTvAgent;
    @BindView(R.id.personanel_authentication_ll_personal)
    LinearLayout personanelAuthenticationLlPersonal;
    @BindView(R.id.personanel_authentication_ll_agent)
    LinearLayout personanelAuthenticationLlAgent;
    /**
     * 个人认证状态
     */
    private String personalState = "0";
    /**
     * 代理人认证状态
     */
    private String agentState = "0";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_personnel_authentication);
        ButterKnife.bind(this);
    }

    public static void start(Context context, String state1, String state2) {
        Intent intent = new Intent(context, PersonnelAuthenticationActivity.class);
        intent.putExtra("state1", state1);
        intent.putExtra("state2", state2);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

        // The screen must be opened through start. A missing extra comes back as null, and the
        // equals calls below would then throw.
        personalState = getIntent().getStringExtra("state1");
        agentState = getIntent().getStringExtra("state2");
        // Any value other than -1, 0 or 1, including 2, shows the rejected label.
        if (personalState.equals("-1")) {
            personanelAuthenticationTvPersonal.setText("未申请");
        } else if (personalState.equals("0")) {
            personanelAuthenticationTvPersonal.setText("申请中");
        } else if (personalState.equals("1")) {
            personanelAuthenticationTvPersonal.setText("申请通过");
        } else {
            personanelAuthenticationTvPersonal.setText("申请不通过");
        }
        if (agentState.equals("-1")) {
            personanelAuthenticationTvAgent.setText("未申请");
        } else if (agentState.equals("0")) {
            personanelAuthenticationTvAgent.setText("申请中");
        } else if (agentState.equals("1")) {
            personanelAuthenticationTvAgent.setText("申请通过");
        } else {
            personanelAuthenticationTvAgent.setText("申请不通过");
        }
    }

    @Override
    protected void initTitle() {

    }

    @OnClick({R.id.personanel_authentication_ll_back, R.id.personanel_authentication_ll_agent, R.id.personanel_authentication_ll_personal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personanel_authentication_ll_back:
                finish();
                break;
            case R.id.personanel_authentication_ll_personal:
                // Only the not-applied or rejected personal states open a new application. This
                // screen then finishes so it is not left behind the form.
                if (personalState.equals("-1") || personalState.equals("2")) {
                    MeAuthenticationActivity.start(activity);
                    finish();
                } else {
                    ToastUtil.show(activity, personanelAuthenticationTvPersonal.getText().toString());
                }
                break;
            case R.id.personanel_authentication_ll_agent:
                // While the personal state is -1 or 2, the agent form stays closed and two prompts
                // ask for personal certification first. Otherwise the agent form opens only for
                // agent states -1 or 2.
                if (personalState.equals("-1") || personalState.equals("2")) {
                    ToastUtil.show(activity, "请您先个人认证");
                    if (personalState.equals("-1") || personalState.equals("2")) {
                        ToastUtil.show(activity, "请先通过个人认证");
                    } else if (agentState.equals("-1") || agentState.equals("2")) {
                        AgentAuthenticationActivity.start(activity);
                    } else {
                        ToastUtil.show(activity, personanelAuthenticationTvAgent.getText().toString());
                    }
                } else if (agentState.equals("-1") || agentState.equals("2")) {
                    AgentAuthenticationActivity.start(activity);
                    finish();
                } else {
                    ToastUtil.show(activity, personanelAuthenticationTvAgent.getText().toString());
                }
                break;
        }
    }

}
