/*
 * Recruitment hub. On start it asks the server for the count of received applications and shows
 * it. Its five clickable rows either close the screen or open a resume list or a recruit list.
 * initTitle sends the request and shows a spinner, and onResponse or onError hides it. A single
 * onClick(View) serves all five rows by switching on the clicked view's id.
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
import com.zx.wzdsb.bean.ResumeNumberBean;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MyRecruitActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.myrecruit_ll_back)
    LinearLayout myrecruitLlBack;
    @BindView(R.id.myrecruit_tv_received)
    TextView myrecruitTvReceived;
    @BindView(R.id.myrecruit_ll_received)
    LinearLayout myrecruitLlReceived;
    @BindView(R.id.myrecruit_ll_downloaded)
    LinearLayout myrecruitLlDownloaded;
    @BindView(R.id.myrecruit_ll_send)
    LinearLayout myrecruitLlSend;
    @BindView(R.id.myrecruit_ll_find)
    LinearLayout myrecruitLlFind;

    /**
     * A constant variable, so it can label a case in onResponse's switch.
     */
    private final int typeReceived = 0;

    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();




    public static void start(Context context) {

        context.startActivity(new Intent(context, MyRecruitActivity.class));

    }

    @Override
    public void onResponse(int requestType, String response) {
        switch (requestType) {
            case typeReceived:
                ResumeNumberBean bean = gson.fromJson(response, ResumeNumberBean.class);
                // "1001" means success; any other ret shows the response's code field as a toast.
                if (bean.getRet().equals("1001")) {
                    myrecruitTvReceived.setText(bean.getCount());
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
        }

    }

    @Override
    public void onError(int requestType, String message) {
        hideLoading();
        // Every failure, whatever its request type, hides the spinner and shows the error message.
        ToastUtil.show(activity, message);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_recruit);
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
        Map<String, String> map = new HashMap<>();
        // uniqueId comes from BaseActivity and is sent as the vid parameter.
        map.put("vid", uniqueId);
        requester.request(typeReceived, "http://api.portal.example/enterprise/getAppliedCount", map, this);
        showLoading();
    }

    @OnClick({R.id.myrecruit_ll_back, R.id.myrecruit_ll_received, R.id.myrecruit_ll_downloaded, R.id.myrecruit_ll_send, R.id.myrecruit_ll_find})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myrecruit_ll_back:
                finish();
                break;
            case R.id.myrecruit_ll_received:
                // One activity serves three rows; the second argument, 0, 1 or 2, tells them
                // apart.
                ApplyResumeActivity.start(activity,0);
                break;
            case R.id.myrecruit_ll_downloaded:
                ApplyResumeActivity.start(activity,1);
                break;
            case R.id.myrecruit_ll_send:
                ApplyResumeActivity.start(activity,2);
                break;
            case R.id.myrecruit_ll_find:
                // Opens the recruit list with all three arguments empty.
                RecruitListActivity.start(activity,"","","");
                break;
        }
    }
}
