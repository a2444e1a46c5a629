/*
 * Shows whether the user's personal, agent and company certifications are unapplied, pending,
 * certified or rejected, and opens the matching certification screen when one is tapped. The
 * certification list is requested both in onResume and in initTitle, with this activity as the
 * HttpCallback. onResponse parses the reply with Gson, copies each entry's state into
 * personalState, companyState or agentState, and sets the label texts. onClick reads those same
 * state strings to decide between starting a certification screen and showing a toast. The states
 * start at "-1", so before any reply a personal tap opens the personal form, and agent or company
 * taps ask the user to certify personally first.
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

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.AuthenListBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的认证：调用认证情况接口，查看各项是否已经认证
 */

public class MyAuthenticationActivity extends BaseActivity implements HttpCallback{

    @BindView(R.id.my_authentication_ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.my_authentication_ll_agent)
    LinearLayout llAgent;
    @BindView(R.id.my_authentication_ll_company)
    LinearLayout llCompany;
    @BindView(R.id.my_authentication_tv_personal)
    TextView tvPersonal;
    @BindView(R.id.my_authentication_tv_agent)
    TextView tvAgent;
    @BindView(R.id.my_authentication_tv_company)
    TextView tvCompany;
    /**
     * Sends the certification-list request; the reply arrives in onResponse or onError tagged with
     * the request id passed here.
     */
    private HttpRequester requestSender;
    /**
     * Request id for the certification list; as a final field set to a constant it counts as a
     * compile-time constant, which lets onResponse use it as a case label.
     */
    private final int loadType = 0;
    private Gson gson;
    /**
     * Collects entries from each successful reply via addAll; the loop in onResponse walks every
     * entry, so for a repeated type the last entry's state wins.
     */
    private List<AuthenListBean.DataBean> authenList;
    /**
     * State codes as sent by the server: "-1" unapplied, "0" pending, "1" certified, and any other
     * value is shown as rejected; all three start at "-1" until a reply arrives.
     */
    private String personalState;
    private String agentState;
    private String companyState;

    /**
     * Lets callers open this screen without building the Intent themselves.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAuthenticationActivity.class));
    }
    /**
     * Runs before onCreate, so the requester, parser and default states exist before any lifecycle
     * callback uses them.
     */
    public MyAuthenticationActivity() {
        requestSender = new DefaultHttpRequester();
        gson = new Gson();
        authenList = new ArrayList<>();
        personalState = "-1";
        agentState = "-1";
        companyState = "-1";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so a certification submitted on another screen
        // shows its new state here.
        showLoading();
        Map<String,String> map = new HashMap<>();
        // The server identifies the user by the inherited uniqueId, sent as "vid".
        map.put("vid",uniqueId);
        requestSender.request(loadType, "http://api.example/cert/certlist", map, this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_authentication);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initTitle() {
        // Issues the same request as onResume, with the same id, so both replies go through the
        // same parsing in onResponse.
        showLoading();
        Map<String,String> map = new HashMap<>();
        map.put("vid",uniqueId);
        requestSender.request(loadType, "http://api.example/cert/certlist", map, this);
    }

    @OnClick({R.id.my_authentication_ll_back, R.id.my_authentication_ll_personal , R.id.my_authentication_ll_agent , R.id.my_authentication_ll_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_authentication_ll_back:
                finish();
                break;
            case R.id.my_authentication_ll_personal:
                // Only "-1" (unapplied) or "2" (rejected) opens the form; for pending or
                // certified, the label text already shown is repeated as a toast.
                if(personalState.equals("-1") || personalState.equals("2")){
                    MeAuthenticationActivity.start(activity);
                }else {
                    ToastUtil.show(activity,tvPersonal.getText().toString());
                }
                break;
            case R.id.my_authentication_ll_agent:

                // Agent certification needs personal state "1" or "0"; for example "-1" or "2"
                // gives the prompt toast instead of the agent form.
                if(!personalState.equals("1") && !personalState.equals("0")){
                    ToastUtil.show(activity,"请您先个人认证");
                }else {
                    if(agentState.equals("-1") || agentState.equals("2")){
                        AgentAuthenticationActivity.start(activity);
                    }else {
                        ToastUtil.show(activity,tvAgent.getText().toString());
                    }
                }
                break;
            case R.id.my_authentication_ll_company:
                if(!personalState.equals("1") && !personalState.equals("0")){
                    ToastUtil.show(activity,"请您先个人认证");
                }else {
                    // Same gate as the agent branch: personal must be certified or pending, then
                    // only an unapplied or rejected company state opens the form.
                    if(companyState.equals("-1") || companyState.equals("2")){

                        CompanyAuthenticationActivity.start(activity);
                    }else {
                        ToastUtil.show(activity,tvCompany.getText().toString());
                    }
                }

                break;
        }
    }


    @Override
    public void onResponse(int requestId, String response) {
        switch (requestId) {
            case loadType:
                // Only a ret of "1001" is applied; any other ret leaves states and labels
                // unchanged, but the loading indicator is still hidden below.
                AuthenListBean bean = gson.fromJson(response,AuthenListBean.class);
                if(bean.getRet().equals("1001")){
                    authenList.addAll(bean.getData());

                    // Entry type "1" maps to personal, "2" to company and "3" to agent; entries of
                    // any other type are ignored.
                    for (int i=0;i<authenList.size();i++){
                        if(authenList.get(i).getType().equals("1")){
                            personalState = authenList.get(i).getState();
                            if(personalState.equals("-1")){
                                tvPersonal.setText("未申请");
                            }else if(personalState.equals("0")){
                                tvPersonal.setText("申请中");
                            }else if(personalState.equals("1")){
                                tvPersonal.setText("已认证");
                                // A certified label turns gray, and for personal certification the
                                // state "1" is also saved in UserSession for use outside this
                                // screen.
                                tvPersonal.setTextColor(getResources().getColor(R.color.gray));
                                //保存认证身份
                                UserSession.saveCertState("1");
                            }else {
                                // The else branch covers "2" and every other unlisted value, all
                                // shown as a failed application.
                                tvPersonal.setText("申请不通过");
                            }
                        }
                        if(authenList.get(i).getType().equals("2")){
                            companyState= authenList.get(i).getState();
                            if(companyState.equals("-1")){
                                tvCompany.setText("未申请");
                            }else if(companyState.equals("0")){
                                tvCompany.setText("申请中");
                            }else if(companyState.equals("1")){
                                tvCompany.setText("已认证");
                                tvCompany.setTextColor(getResources().getColor(R.color.gray));
                            }else {
                                tvCompany.setText("申请不通过");
                            }
                        }
                        if(authenList.get(i).getType().equals("3")){
                            agentState= authenList.get(i).getState();

                            if(agentState.equals("-1")){
                                tvAgent.setText("未申请");
                            }else if(agentState.equals("0")){
                                tvAgent.setText("申请中");
                            }else if(agentState.equals("1")){
                                tvAgent.setText("已认证");
                                tvAgent.setTextColor(getResources().getColor(R.color.gray));
                            }else {
                                tvAgent.setText("申请不通过");
                            }
                        }
                    }
                }
                break;
        }
        // Runs after the switch for any request id, so the spinner shown before the request is
        // always hidden once a reply arrives.
        hideLoading();
    }

    @Override
    public void onError(int requestId, String response) {
        // A failed request only hides the spinner; states stay as they were, "-1" if no reply has
        // ever succeeded.
        hideLoading();
    }

}
