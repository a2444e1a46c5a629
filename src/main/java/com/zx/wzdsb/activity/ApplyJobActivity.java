/*
 * Shows the user's job-seeking status and links to the resume, invitation, download and
 * application-record screens. The status is fetched from the mywork endpoint with request code 0
 * and written into applyjobTvStatus. Tapping the status row opens a picker whose index matches
 * hireStatus, and a changed choice posts to setNotHire or setIsHire. All three replies arrive in
 * onResponse, which switches on the request code, updates hireStatus and the label on ret 1001,
 * and hides the loading indicator. loadData must fill statusItems before the picker is shown.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应聘工作页面
 */
public class ApplyJobActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.applyjob_ll_back)
    LinearLayout applyjobLlBack;
    @BindView(R.id.applyjob_rl_status)
    RelativeLayout applyjobRlStatus;
    @BindView(R.id.applyjob_ll_resume)
    LinearLayout applyjobLlResume;
    @BindView(R.id.applyjob_ll_invite)
    LinearLayout applyjobLlInvite;
    @BindView(R.id.applyjob_ll_download)
    LinearLayout applyjobLlDownload;
    @BindView(R.id.applyjob_ll_applyrecord)
    LinearLayout applyjobLlApplyrecord;
    @BindView(R.id.applyjob_tv_status)
    TextView applyjobTvStatus;

    /**
     * Picker options: position 0 is 求职中 and position 1 is 已找到工作, matching the values stored in
     * hireStatus.
     */
    List<String> statusItems;
    private final int initialStatus = 0;
    private HttpRequester requester = new DefaultHttpRequester();
    /**
     * Request codes passed to requester and echoed back as action in onResponse and onError. The
     * status fetch uses the literal 0, so these must stay distinct from 0 and from each other.
     */
    private static final int REQUEST_SET_NOT_HIRE = 1;
    private static final int REQUEST_SET_IS_HIRE = 2;
    /**
     * Current status as a picker index: 0 is 求职中 and 1 is 已找到工作. It starts at 0 until the fetch or
     * a set call succeeds, and the picker compares against it to skip unchanged selections.
     */
    int hireStatus = 0;

    /**
     * 将比页面跳转到此页面
     *
     * @param context 源页面上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyJobActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_applyjob); //设置Activity对应布局id
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // The order of these two items defines the index-to-status mapping used by
        // showHireStatusPicker and onResponse.
        statusItems = new ArrayList<>();
        statusItems.add("求职中");
        statusItems.add("已找到工作");
    }

    @Override
    protected void initTitle() {
        // Loads the current status with request code 0; onResponse or onError dismisses the
        // loading indicator shown below.
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        requester.request(0, "http://service.example/Member/mywork", params, this);
        showLoading();
    }

    @OnClick({R.id.applyjob_ll_back, R.id.applyjob_rl_status, R.id.applyjob_ll_resume, R.id.applyjob_ll_invite, R.id.applyjob_ll_download, R.id.applyjob_ll_applyrecord})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyjob_ll_back:
                finish();
                break;
            case R.id.applyjob_rl_status:
                showHireStatusPicker();
                break;
            case R.id.applyjob_ll_resume:
                MyResumeActivity.start(activity);
                break;
            case R.id.applyjob_ll_invite:
                JobInviteActivity.start(activity);
                break;
            case R.id.applyjob_ll_download:
                WhoDownLoadActivity.start(activity);
                break;
            case R.id.applyjob_ll_applyrecord:
                ApplicationsRecordActivity.start(activity);
                break;
        }
    }

    // 设置我的求职状态的选择器
    private void showHireStatusPicker() {
        // options1 is the chosen index. For example, with hireStatus 0 and index 1 picked,
        // setIsHire is sent with code 2, and hireStatus becomes 1 only once that reply returns ret
        // 1001.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 点击确定
                if (options1 != hireStatus) {
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("vid", uniqueId);
                    if (options1 == 0) {
                        requester.request(REQUEST_SET_NOT_HIRE, "http://service.example/Member/setNotHire", params, ApplyJobActivity.this);
                    } else if (options1 == 1) {
                        requester.request(REQUEST_SET_IS_HIRE, "http://service.example/Member/setIsHire", params, ApplyJobActivity.this);
                    }
                }
            }
        }).setTitleText("设置工作状态").setOutSideCancelable(false).build();
        // The list has one level, so only options1 carries a value. Because of
        // setOutSideCancelable(false), the picker closes only through its own buttons.
        pickerView.setPicker(statusItems);
        //把选项设置进去就行了
        pickerView.show();
    }

    @Override
    public void onResponse(int action, String response) {
        switch (action) {
            case 0:
                try {
                    JSONObject json = new JSONObject(response);
                    // ret 1001 means success. is_incumbency 1 maps to index 1 and 2 maps to index
                    // 0; any other value leaves hireStatus and the label unchanged.
                    if (json.getString("ret").equals("1001")) {
                        String incumbency = json.getString("is_incumbency");
                        if (incumbency.equals("1")) {
                            hireStatus = 1;
                            applyjobTvStatus.setText("已找到工作");
                        } else if (incumbency.equals("2")) {
                            hireStatus = 0;
                            applyjobTvStatus.setText("求职中");
                        }

                    } else {
                        // When ret is not a success, the code field holds the text shown to the
                        // user.
                        ToastUtil.show(activity, json.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_SET_NOT_HIRE:
                try {
                    JSONObject json = new JSONObject(response);
                    // The label and hireStatus change only on success, but the server's code text
                    // is shown either way.
                    if (json.getString("ret").equals("1001")) {
                        hireStatus = 0;
                        applyjobTvStatus.setText("求职中");
                        ToastUtil.show(this, json.getString("code"));
                    } else {
                        ToastUtil.show(this, json.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_SET_IS_HIRE:
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("ret").equals("1001")) {
                        hireStatus = 1;
                        applyjobTvStatus.setText("已找到工作");
                        ToastUtil.show(this, json.getString("code"));
                    } else {
                        ToastUtil.show(this, json.getString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs after every branch, including caught JSON errors and unknown action codes, so each
        // request's loading indicator is cleared.
        hideLoading();

    }

    @Override
    public void onError(int action, String response) {
        // The error text is shown as received. hireStatus stays at the last confirmed status, so
        // the picker's next comparison still uses it.
        hideLoading();
        ToastUtil.show(activity, response);
    }
}
