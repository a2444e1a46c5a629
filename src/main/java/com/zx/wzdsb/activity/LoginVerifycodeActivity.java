/*
 * Lets a user log in with a phone number and an SMS code. sendVerifyCode and login each check the
 * typed input, show the loading state and post a form to the server. Each request is tagged with
 * sendCodeType or loginType, and onResponse and onError use that tag to pick the handling. When a
 * code is sent, the countdown helper starts and locks the send button until it finishes. When
 * login succeeds, the user data is saved through UserSession and MainActivity is opened.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.MyApplication;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.LoginBean;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.tools.CountDownHelper;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity itself is the HttpCallback handed to every request, so all replies arrive in
 * onResponse or onError.
 */
public class LoginVerifycodeActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_code)
    EditText loginEtCode;
    @BindView(R.id.login_actv_send)
    AppCompatTextView loginActvSend;
    @BindView(R.id.login_actv_changeway)
    AppCompatTextView loginActvChangeway;
    @BindView(R.id.login_actv_login)
    AppCompatTextView loginActvLogin;
    @BindView(R.id.login_actv_register)
    AppCompatTextView loginActvRegister;

    /**
     * Set in initViews and used by onDestroy and the cancel click, so those two rely on initViews
     * having run first.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Taken from the application object rather than built here; it drives the send button's locked
     * and unlocked states.
     */
    CountDownHelper countDownHelper;

    /**
     * These tags go out with each request and come back in the callbacks. They are compile-time
     * constants so they can serve as switch case labels, and the two must stay distinct.
     */
    private final int sendCodeType = 0;
    private final int loginType = 1;

    private Gson gson = new Gson();
    private HttpRequester requester = new DefaultHttpRequester();

    /**
     * Builds an explicit intent for this activity with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginVerifycodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login_verifycode);
        // Binding must follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for a 60 000 ms countdown that ticks every 1 000 ms.
        countDownHelper = MyApplication.getInstance().findOrCreateCountDown(60 * 1000L, 1000L, CountDownHelper.TYPE_DEFAULT);
        countDownHelper.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
            @Override
            public void onFinish() {
                // At the end of the countdown the button gets its label and colour back and
                // becomes clickable again.
                loginActvSend.setText("获取验证码");
                loginActvSend.setTextColor(getResources().getColor(R.color.themeBlueMain));
                loginActvSend.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                loginActvSend.setClickable(false);
                loginActvSend.setTextColor(getResources().getColor(R.color.gray_code_hint));
                // The seconds shown are whole seconds, rounded down: 59 500 ms left shows as 59s.
                loginActvSend.setText("已发送(" + millisUntilFinished / 1000 + "s)");
            }
        });
    }

    @Override
    protected void onDestroy(){
        // Hides the soft keyboard only while an input method is active and a view has focus,
        // before the window goes away.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(LoginVerifycodeActivity.this.getCurrentFocus()
                    .getWindowToken(), 0);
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

    @OnClick({R.id.ll_cancel, R.id.login_actv_changeway, R.id.login_actv_login, R.id.login_actv_register,
        R.id.login_actv_send})
    public void onClick(View view) {
        // Sends each bound click to its action; ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.ll_cancel:
                if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(LoginVerifycodeActivity.this.getCurrentFocus()
                            .getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.login_actv_changeway:
                // This screen closes after opening the password login, so going back skips it.
                LoginPassWordActivity.launch(activity);
                finish();
                break;
            case R.id.login_actv_login:
                login();
                break;
            case R.id.login_actv_register://立即注册
                // Unlike switching login method, opening registration keeps this screen open
                // underneath.
                RegisterActivity.start(activity);
                break;
            case R.id.login_actv_send:
                sendVerifyCode();
                break;
        }
    }

    @Override
    public void onResponse(int type, String result) {
        SimpleBean simpleBean;
        LoginBean loginBean;
        // a ret of "1001" marks a successful request
        switch (type){
            case sendCodeType:
                // Gson fills SimpleBean from the raw reply; the ret check below then assumes ret
                // was present.
                simpleBean = gson.fromJson(result, SimpleBean.class);
                if (simpleBean.getRet().equals("1001")) {
                    countDownHelper.start();
                } else {
                    // On failure, the reply's code field is shown to the user as the message.
                    ToastUtil.show(activity, simpleBean.getCode());
                }
                // Runs on both branches, which closes the showLoading started in sendVerifyCode.
                hideLoading();
                break;
            case loginType:
                loginBean = gson.fromJson(result, LoginBean.class);
                if (loginBean.getRet().equals("1001")) {
                    // The phone stored is the one still typed in the field, not a value from the
                    // reply; the other fields come from the reply's data object.
                    UserSession.save(loginBean.getData().getVid(),
                            loginBean.getData().getNickname(),
                            loginBean.getData().getLogo(),
                            loginEtPhone.getText().toString(),
                            loginBean.getData().getCredit(),
                            loginBean.getData().getGold(),
                            loginBean.getData().getIs_certified());
                    MainActivity.start(activity);
                } else {
                    ToastUtil.show(activity, loginBean.getCode());
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onError(int type, String message) {
        // Errors of either request type end the loading state the same way and show the message
        // passed in.
        hideLoading();
        ToastUtil.show(activity, message);
    }

    //发送验证码
    public void sendVerifyCode() {
        // Only the length is checked: exactly 11 characters passes, so 10 or 12 characters are
        // rejected before any request is made.
        if (loginEtPhone.getText().toString().length() != 11) {
            ToastUtil.show(activity, "请输入正确手机号");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", loginEtPhone.getText().toString());
        // The countdown does not start here; it starts only when the reply for this tag reports
        // success.
        requester.request(sendCodeType, "https://app.example/Send/getAuthCode", map, this);
    }

    // 登录
    private void login() {
        // The phone is checked first, so when both inputs are wrong only the phone message
        // appears.
        if (loginEtPhone.getText().toString().length() == 11) {
            if (loginEtCode.getText().toString().length() == 6){
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("account", loginEtPhone.getText().toString());
                map.put("code", loginEtCode.getText().toString());
                requester.request(loginType, "https://app.example/Account/login", map, this);
            }else {
                ToastUtil.show(activity, "请输入正确验证码");
            }
        }else {
            ToastUtil.show(activity, "请输入正确手机号");
        }
    }
}
