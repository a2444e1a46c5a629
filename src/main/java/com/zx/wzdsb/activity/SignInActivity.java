/*
 * Check-in screen that loads the user's check-in summary and task list, and submits a check-in
 * when the button is tapped. Both requests go through the same httpClient with the user's uniqueId
 * as vid. Both replies return to onResponse, where the request code picks the parser. A successful
 * check-in triggers a fresh summary request, so the screen is redrawn by the same path as the
 * first load. httpClient is created in loadData, so loadData must run before the check-in button
 * can send anything.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.zx.wzdsb.adapter.SignInAdapter;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.SigninBean;
import com.zx.wzdsb.bean.SigninGoBean;
import com.zx.wzdsb.tools.SpaceItemDecoration;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SignInActivity extends BaseActivity implements View.OnClickListener, HttpCallback {


    @BindView(R.id.back_layout)
    LinearLayout backLayout;


    protected HttpRequester httpClient;
    @BindView(R.id.signin_btn)
    Button signInBtn;
    @BindView(R.id.signin_text)
    TextView signInText;
    @BindView(R.id.signin_sub_text)
    TextView signInSubText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SignInAdapter adapter;
    @BindView(R.id.signin_btn_layout)
    LinearLayout signinBtnLayout;
    /**
     * The two codes let one callback tell the summary reply apart from the check-in reply.
     */
    private final int checkInRequestCode = 10000,checkInGoRequestCode = 10001;
    public static void start(Context context) {
        Intent starter = new Intent(context, SignInActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Creating the requester here is what makes it available to onClick and to the refresh
        // after checking in.
        httpClient = new DefaultHttpRequester();
        Map<String, String> map = new HashMap<>();
        map.put("vid", uniqueId);
        httpClient.request(checkInRequestCode, "http://api.example/Account/getCheckinCenterInfo", map, this);
    }



    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode){
            case checkInRequestCode:
                SigninBean signinBean = new Gson().fromJson(response,SigninBean.class);
                // When ret is "1001", the bonus, streak count and check-in state are shown. For
                // example, bonus_gold 5 and times 3 produce the texts "+5赏银" and "您已连续签到3天".
                if (signinBean.getRet().equals("1001")){
                    signInText.setText("+"+signinBean.getData().getBonus_gold()+"赏银");
                    signInSubText.setVisibility(View.VISIBLE);
                    signInSubText.setText("您已连续签到"+signinBean.getData().getTimes()+"天");
                    //是否签到
                    if (signinBean.getData().isIs_checked()){
                        signInBtn.setText("已签到");
                        signinBtnLayout.setBackgroundResource(R.drawable.signin_btn_bg);
                        signInText.setVisibility(View.VISIBLE);
                    }else {
                        signInBtn.setText("未签到");
                        signinBtnLayout.setBackgroundResource(R.drawable.signin_no_bg);
                        signInText.setVisibility(View.GONE);
                    }
                    // The adapter, layout manager and spacing decoration of 30 are set up only
                    // once. A refresh after checking in reuses them, so decorations do not stack
                    // and the spacing does not grow.
                    if (adapter == null){
                        adapter = new SignInAdapter(activity);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.setItems(signinBean.getData().getTask_list());

                }else {
                    ToastUtil.show(activity,signinBean.getRet());
                }
                break;
            case checkInGoRequestCode:
                SigninGoBean signinGoBean = new Gson().fromJson(response,SigninGoBean.class);
                ToastUtil.show(activity,signinGoBean.getData());
                // The reply's data is toasted whatever the outcome. Only success marks the button
                // and requests the summary again, and that reply goes through the
                // checkInRequestCode branch.
                if (signinGoBean.getRet().equals("1001")){
                    signInBtn.setText("已签到");
                    signinBtnLayout.setBackgroundResource(R.drawable.signin_btn_bg);
                    //签到成功，请求新数据
                    Map<String, String> map = new HashMap<>();
                    map.put("vid", uniqueId);
                    httpClient.request(checkInRequestCode, "http://api.example/Account/getCheckinCenterInfo", map, this);
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {
        // Both request codes share this handler, so any failure only shows a network-error toast
        // and leaves the screen as it was.
        ToastUtil.show(activity,"网络异常");
    }

    @Override
    @OnClick({R.id.back_layout, R.id.signin_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.signin_btn:
                Map<String, String> signmap = new HashMap<>();
                signmap.put("vid", uniqueId);
                httpClient.request(checkInGoRequestCode, "http://api.example/Account/checkin", signmap, this);
                break;

        }
    }
}
