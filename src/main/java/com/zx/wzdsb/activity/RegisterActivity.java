/*
 * Runs phone-number sign-up. The user requests an SMS code, which starts a 60-second countdown on
 * the send button, and then submits phone, code and password. Both actions post form parameters
 * through one HttpRequester with this activity as the callback, and the integer request code
 * passed with each call tells onResponse which JSON shape to parse. A successful registration
 * saves the returned account data in UserSession and opens MainActivity; a failure shows the
 * server's code field or a network message as a toast. A loading indicator is shown before each
 * request and hidden on every response or error.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.Constants;
import com.zx.wzdsb.base.MyApplication;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.LoginBean;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.CountDownHelper;
import com.zx.wzdsb.tools.EncryptUtils;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.register_et_phone)
    EditText registerEtPhone;
    @BindView(R.id.register_et_code)
    EditText registerEtCode;
    @BindView(R.id.register_actv_send)
    AppCompatTextView registerActvSend;
    @BindView(R.id.register_et_password)
    EditText registerEtPassword;
    @BindView(R.id.register_actv_register)
    AppCompatTextView registerActvRegister;
    @BindView(R.id.register_actv_agreement)
    AppCompatTextView registerActvAgreement;
    /**
     * Used to hide the soft keyboard on cancel and when the activity is destroyed.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 发送验证码接口 ;
     */
    private final int sendCodeRequest = 0;
    /**
     * 注册
     */
    private final int registerRequest = 1;
    private Gson gson = new Gson();
    private HttpRequester httpRequest = new DefaultHttpRequester();
    /**
     * Taken from the application object under the REGISTER key rather than created here. This
     * activity only sets its listener and starts it after a successful code request.
     */
    CountDownHelper countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // 60000 ms in total with 1000 ms ticks gives the send button a countdown of 60 one-second
        // steps.
        countDownTimer = MyApplication.getInstance().findOrCreateCountDown(60000L, 1000L, CountDownHelper.REGISTER);
        countDownTimer.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
            @Override
            public void onFinish() {
                // Restores the label, the colour and the clickability once the countdown ends.
                registerActvSend.setText("获取验证码");
                registerActvSend.setTextColor(getResources().getColor(R.color.themeBlueMain));
                registerActvSend.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Disables the button while counting. Integer division truncates, so 45999 ms left
                // shows as 45s.
                registerActvSend.setClickable(false);
                registerActvSend.setTextColor(getResources().getColor(R.color.gray_code_hint));
                registerActvSend.setText("已发送(" + millisUntilFinished / 1000L + "s)");
            }
        });
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // getCurrentFocus can be null when no view holds focus, so the window token is read only
        // when a view has focus.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }


    /**
     * ll_cancel has no field in this class and is bound only for this handler.
     */
    @OnClick({R.id.ll_cancel, R.id.register_actv_send, R.id.register_actv_register, R.id.register_actv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel:
                if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.register_actv_send:
                sendCode();
                break;
            case R.id.register_actv_register:
                register();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            // The case labels are the same final ints passed to request(), so each response is
            // routed by the call that sent it.
            case sendCodeRequest:
                SimpleBean s = gson.fromJson(response, SimpleBean.class);
                // Only a ret of exactly "1001" starts the countdown. Any other value leaves the
                // button enabled and shows the response's code field.
                if (s.getRet().equals("1001")) {
                    countDownTimer.start();
                } else {
                    ToastUtil.show(activity, s.getCode());
                }
                // hideLoading runs after either branch, so the indicator shown in sendCode is
                // always cleared.
                hideLoading();
                break;
            case registerRequest:
                LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                if (loginBean.getRet().equals("1001")) {
                    // The phone number saved is the text still in the input field, not a value
                    // from the response; the other six values come from getData().
                    UserSession.save(loginBean.getData().getVid(), loginBean.getData().getNickname(),
                            loginBean.getData().getLogo(), registerEtPhone.getText().toString(),
                            loginBean.getData().getCredit(), loginBean.getData().getGold(), loginBean.getData().getIs_certified());
                    MainActivity.start(activity);
                } else {
                    ToastUtil.show(activity, loginBean.getCode());
                }
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        hideLoading();
        ToastUtil.show(activity, "网络异常，请稍后重试");
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        // Accepts any input of exactly 11 characters; no check is made here for digits or a
        // prefix.
        if (registerEtPhone.getText().toString().length() == 11) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", registerEtPhone.getText().toString());
            // Passing sendCodeRequest with this activity as the callback routes the reply to the
            // first case of onResponse.
            httpRequest.request(sendCodeRequest, "http://api.example/Send/getAuthCode", params, this);

        } else {
            ToastUtil.show(activity, "请输入正确手机号");
        }
    }


    private void register() {
        // The checks run in order and stop at the first failure: a phone of exactly 11 characters,
        // a code of exactly 6 and a password of at least 6. For example, "abc12" fails the last
        // check with 5 characters.
        if (registerEtPhone.getText().toString().length() != 11) {
            ToastUtil.show(activity, "请输入正确手机号");
        } else if (registerEtCode.getText().toString().length() != 6) {
            ToastUtil.show(activity, "请输入正确验证码");

        } else if (registerEtPassword.getText().toString().length() < 6) {
            ToastUtil.show(activity, "密码必须为6位以上，必须含有数字与字母");

        } else {
            // The password is encrypted with the shared key before it is sent. An empty result is
            // treated like an invalid password, and no request is made.
            String encrypt = EncryptUtils.encrypt(registerEtPassword.getText().toString(), Constants.ENCRYPT_KEY);
            if (TextUtils.isEmpty(encrypt)) {
                ToastUtil.show(activity, "密码必须为6位以上，必须含有数字与字母");

            } else {
                showLoading();
                Map<String, String> params = new HashMap<>();
                // account carries the phone number, and code is the SMS code exactly as typed.
                params.put("account", registerEtPhone.getText().toString());
                params.put("password", encrypt);
                params.put("code", registerEtCode.getText().toString());
                httpRequest.request(registerRequest, "http://api.example/Account/register3", params, this);
            }
        }
    }
}
