/*
 * Lets a user reset a password with an SMS verification code. initViews inflates the layout and
 * binds views, loadData fills in and locks the phone field from the stored "mobile" preference,
 * and onViewClicked sends the cancel, send and change taps to their handlers. Both network calls
 * go through one HttpRequester with this activity as the HttpCallback. onResponse tells the
 * send-code reply from the change-password reply by the integer request id passed with each call.
 * A countdown obtained from MyApplication keeps the send button disabled while a code is pending.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.Constants;
import com.zx.wzdsb.base.MyApplication;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.tools.CountDownHelper;
import com.zx.wzdsb.tools.EncryptUtils;
import com.zx.wzdsb.tools.SharedPrefs;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements HttpCallback {


    @BindView(R.id.changepassword_et_phone)
    EditText changepasswordEtPhone;
    @BindView(R.id.changepassword_et_code)
    EditText changepasswordEtCode;
    @BindView(R.id.changepassword_actv_send)
    AppCompatTextView changepasswordActvSend;
    @BindView(R.id.changepassword_et_password)
    EditText changepasswordEtPassword;
    @BindView(R.id.changepassword_et_password_ensure)
    EditText changepasswordEtPasswordEnsure;
    @BindView(R.id.changepassword_actv_change)
    AppCompatTextView changepasswordActvChange;
    /**
     * onResponse starts this only after a successful send-code reply; initViews replaces its
     * listener each time the activity is set up.
     */
    CountDownHelper countDownTimer;
    private Gson gson = new Gson();

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_changepassword);
        ButterKnife.bind(this);

        // Runs 60 000 ms in 1 000 ms ticks, and onTick shows whole seconds by integer division, so
        // 42 500 ms left displays 42.
        countDownTimer = MyApplication.getInstance().findOrCreateCountDown(60_000L, 1_000L, CountDownHelper.TYPE_COUNTDOWN);
        countDownTimer.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
            @Override
            public void onFinish() {
                // Restores the label, theme colour and clickability that onTick changed.
                changepasswordActvSend.setText("获取验证码");
                changepasswordActvSend.setTextColor(getResources().getColor(R.color.themeBlueMain));
                changepasswordActvSend.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is cleared on every tick, so the send button cannot be tapped for
                // the whole countdown.
                changepasswordActvSend.setClickable(false);
                changepasswordActvSend.setTextColor(getResources().getColor(R.color.gray_code_hint));
                changepasswordActvSend.setText("已发送(" + millisUntilFinished / 1000 + "s)");
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // An empty default means no number is saved. A saved number is shown and the field
        // disabled, so the code is sent to that number and the password changed for it.
        String mobile = (String) SharedPrefs.get(MyApplication.getAppContext(), "mobile", "");
        if (!"".equals(mobile)) {
            changepasswordEtPhone.setText(mobile);
            changepasswordEtPhone.setEnabled(false);
        }
    }

    @Override
    protected void initTitle() {

    }

    @OnClick({R.id.ll_cancel, R.id.changepassword_actv_send, R.id.changepassword_actv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel:
                finish();
                break;
            case R.id.changepassword_actv_send:
                sendAuthCode();
                break;
            case R.id.changepassword_actv_change:
                changePassword();
                break;
        }
    }

    private HttpRequester requester = new DefaultHttpRequester();
    /**
     * The two ids must stay distinct because onResponse dispatches on them. Being constant
     * expressions lets them serve as case labels.
     */
    private final int sendCodeRequestId = 0;
    private final int changePasswordRequestId = 1;

    @Override
    public void onResponse(int requestId, String response) {
        switch (requestId) {
            case sendCodeRequestId:
                // A ret of "1001" starts the countdown and shows a success toast. Any other ret
                // shows the reply's code text as the message.
                SimpleBean simpleBean = gson.fromJson(response, SimpleBean.class);
                if (simpleBean.getRet().equals("1001")) {
                    countDownTimer.start();
                    ToastUtil.show(activity, "短信发送成功");
                } else {
                    ToastUtil.show(activity, simpleBean.getCode());
                }
                // Runs on both branches to end the loading indicator started before the request.
                hideLoading();
                break;
            case changePasswordRequestId:
                SimpleBean simpleBean1 = gson.fromJson(response, SimpleBean.class);
                if (simpleBean1.getRet().equals("1001")) {
                    ToastUtil.show(activity, simpleBean1.getCode());
                    finish();
                } else {
                    ToastUtil.show(activity, simpleBean1.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int requestId, String error) {
        // Every failed request, whatever its id, only clears the loading indicator and shows a
        // generic message, so a failed send never starts the countdown.
        hideLoading();
        ToastUtil.show(activity, "网络错误，请稍后重试");
    }

    public void sendAuthCode() {
        String phone = changepasswordEtPhone.getText().toString();
        // Only the length is checked, so any 11-character input is sent; anything else gets a
        // prompt and no request.
        if (phone.length() == 11) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            requester.request(sendCodeRequestId, "http://app.example/Send/getAuthCode", params, this);
        } else {
            ToastUtil.show(activity, "请输入正确手机号");
        }
    }

    // Validates the form and submits the password change request
    private void changePassword() {
        String phone = changepasswordEtPhone.getText().toString();
        String code = changepasswordEtCode.getText().toString();
        String password = changepasswordEtPassword.getText().toString();
        String ensure = changepasswordEtPasswordEnsure.getText().toString();
        // The checks run in order: phone length 11, code length 6, password at least 6 characters,
        // then a match with the confirmation. The first failure decides the message, so a
        // 5-character password with a mismatched confirmation reports only the length rule.
        if (phone.length() == 11) {
            if (code.length() == 6) {
                if (password.length() >= 6) {
                    if (ensure.equals(password)) {
                        // The password is sent encrypted with Constants.ENCRYPT_KEY. An empty
                        // result is not sent and is reported with the password-rules message.
                        String aesPassword = EncryptUtils.encrypt(password, Constants.ENCRYPT_KEY);
                        if (TextUtils.isEmpty(aesPassword)) {
                            ToastUtil.show(activity, "密码必须为6位以上，必须含有数字与字母");
                        } else {
                            showLoading();
                            Map<String, String> params = new HashMap<>();
                            // The phone is sent under "account" here but under "mobile" in
                            // sendAuthCode.
                            params.put("account", phone);
                            params.put("password", aesPassword);
                            params.put("code", code);
                            requester.request(changePasswordRequestId, "http://app.example/Account/forgetpwd2", params, this);
                        }
                    } else {
                        ToastUtil.show(activity, "两次输入的密码不一致");
                    }
                } else {
                    ToastUtil.show(activity, "密码必须为6位以上");
                }
            } else {
                ToastUtil.show(activity, "请输入正确验证码");
            }
        } else {
            ToastUtil.show(activity, "请输入正确手机号");
        }
    }
}
