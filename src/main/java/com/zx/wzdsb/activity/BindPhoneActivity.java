/*
 * Changes the phone number linked to the account. The screen shows the current number masked,
 * sends a code to the current phone and one to the new number, then submits both codes with the
 * new number. Every request reports back to the one onResponse, which switches on the request
 * code. Two countdown helpers, obtained by tag from MyApplication, are started only after the
 * server confirms a code was sent. While they run, the matching send button shows the seconds left
 * and cannot be tapped.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.zx.wzdsb.base.MyApplication;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.tools.CountDownHelper;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.bindphone_ll_back)
    LinearLayout bindphoneLlBack;
    @BindView(R.id.bindphone_tv_oldphone)
    TextView bindphoneTvOldphone;
    @BindView(R.id.bindphone_et_oldver)
    EditText bindphoneEtOldver;
    @BindView(R.id.bindphone_tv_oldsend)
    TextView bindphoneTvOldsend;
    @BindView(R.id.bindphone_et_newphone)
    EditText bindphoneEtNewphone;
    @BindView(R.id.bindphone_et_newver)
    EditText bindphoneEtNewver;
    @BindView(R.id.bindphone_tv_newsend)
    TextView bindphoneTvNewsend;
    @BindView(R.id.bindphone_tv_confirm)
    TextView bindphoneTvConfirm;
    /**
     * These three codes keep the three requests apart in onResponse and must stay distinct.
     */
    private final int sendSelfRequestCode = 0;//向原手机号发短信
    private final int sendAuthRequestCode = 1;//向新手机号发短信
    private final int changePhoneRequestCode = 2;//更换手机号

    private HttpRequester requestSender = new DefaultHttpRequester();
    private Gson gson = new Gson();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListeners() {
        // 120000 ms in total with a tick every 1000 ms. initListeners has to run before any reply,
        // because onResponse starts these timers.
        oldTimer = MyApplication.getInstance().findOrCreateCountDown(120000L, 1000L, CountDownHelper.TAG_OLD_PHONE);
        oldTimer.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is made unclickable on every tick and clickable again in onFinish, so
                // tapping it during the countdown does nothing.
                bindphoneTvOldsend.setClickable(false);
                // Whole seconds left. For example, 119000 ms gives 119000 / 1000 = "119s".
                bindphoneTvOldsend.setText(millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                bindphoneTvOldsend.setText("重新获取验证码");
                bindphoneTvOldsend.setClickable(true);
            }
        });

        newTimer = MyApplication.getInstance().findOrCreateCountDown(120000L, 1000L, CountDownHelper.TAG_NEW_PHONE);
        newTimer.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                bindphoneTvNewsend.setClickable(false);
                bindphoneTvNewsend.setText(millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                bindphoneTvNewsend.setText("重新获取验证码");
                bindphoneTvNewsend.setClickable(true);
            }
        });
        // Keeps the first three characters and everything from index 7. For example, "12345678901"
        // becomes "123****8901". A number shorter than 7 characters makes substring throw.
        String phone = UserSession.getPhone();
        String text = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        bindphoneTvOldphone.setText(text);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResponse(int requestCode, String responseInfo) {
        switch (requestCode) {
            case sendSelfRequestCode:
                SimpleBean simbean = gson.fromJson(responseInfo, SimpleBean.class);
                if (simbean.getRet().equals("1001")) {
                    // The countdown starts only on ret "1001". After a failed send the button
                    // stays tappable.
                    oldTimer.start();
                    ToastUtil.show(activity, "短息发送成功");
                } else {
                    ToastUtil.show(activity, simbean.getCode());
                }
                // Loading is hidden in every case, whether the reply succeeded or not.
                hideLoading();
                break;
            case sendAuthRequestCode:
                SimpleBean simbean1 = gson.fromJson(responseInfo, SimpleBean.class);
                if (simbean1.getRet().equals("1001")) {
                    newTimer.start();
                    ToastUtil.show(activity, "短息发送成功");
                } else {
                    ToastUtil.show(activity, simbean1.getCode());
                }
                hideLoading();
                break;
            case changePhoneRequestCode:
                SimpleBean simbean2 = gson.fromJson(responseInfo, SimpleBean.class);
                if (simbean2.getRet().equals("1001")) {
                    ToastUtil.show(activity, "绑定成功");
                    // A successful change closes the screen.
                    finish();
                } else {
                    ToastUtil.show(activity, simbean2.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        hideLoading();
        // All request failures show the same network message, whichever request failed.
        ToastUtil.show(activity, "网络异常，请稍后重试");
    }

    @OnClick({R.id.bindphone_tv_oldsend, R.id.bindphone_tv_newsend, R.id.bindphone_tv_confirm, R.id.bindphone_ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindphone_tv_oldsend:
                sendOldCode();
                break;
            case R.id.bindphone_tv_newsend:
                sendNewCode();
                break;
            case R.id.bindphone_tv_confirm:
                // Only the two codes are checked for emptiness here. The new number is sent
                // exactly as typed.
                if (bindphoneEtOldver.getText().toString().equals("") ||
                        bindphoneEtNewver.getText().toString().equals("")) {
                    ToastUtil.show(activity, "请输入验证码");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("old_code", bindphoneEtOldver.getText().toString());
                    params.put("new_code", bindphoneEtNewver.getText().toString());
                    params.put("new_phone", bindphoneEtNewphone.getText().toString());
                    requestSender.sendRequest(changePhoneRequestCode, "http://api.service.example/account/changephone", params, this);
                }
                break;
            case R.id.bindphone_ll_back:
                finish();
                break;
        }
    }

    /**
     * These are assigned in initListeners and used by onResponse to start a countdown after a
     * successful send.
     */
    CountDownHelper oldTimer;
    CountDownHelper newTimer;

    public void sendOldCode() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Only the uniqueId is sent here, so the number that receives the code is not taken from
        // this screen.
        params.put("vid", uniqueId);
        requestSender.sendRequest(sendSelfRequestCode, "http://api.service.example/Send/sendtoself", params, this);
    }

    public void sendNewCode() {
        // The only check is an exact length of 11. For example, a 10-digit entry shows the error
        // toast and sends nothing.
        if (bindphoneEtNewphone.getText().toString().length() == 11) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", bindphoneEtNewphone.getText().toString());
            requestSender.sendRequest(sendAuthRequestCode, "http://api.service.example/Send/getAuthCode", params, this);
        } else {
            ToastUtil.show(activity, "请输入正确手机号");
        }
    }
}
