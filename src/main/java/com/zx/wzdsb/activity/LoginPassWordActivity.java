/*
 * Password login screen. It checks the phone and password, encrypts the password, posts both, and
 * on success saves the user session. loadData reads the requestCode extra, which stays -1 when the
 * screen was opened with launch; that value decides whether success opens the main screen or
 * returns a result to the caller. The other buttons lead to password change, code login and
 * registration.
 */
package com.zx.wzdsb.activity;

import android.app.Activity;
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
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.base.Constants;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.LoginBean;
import com.zx.wzdsb.tools.EncryptUtils;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginPassWordActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_code)
    EditText loginEtCode;
    @BindView(R.id.login_actv_changeway)
    AppCompatTextView loginActvChangeway;
    @BindView(R.id.login_actv_login)
    AppCompatTextView loginActvLogin;
    @BindView(R.id.login_actv_register)
    AppCompatTextView loginActvRegister;
    @BindView(R.id.login_actv_changepassword)
    AppCompatTextView loginActvChangepassword;
    /**
     * Used on cancel and on destroy to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    private final int REQUEST_PASSWORD = 0;
    /**
     * Passed to setResult as the result code the caller receives.
     */
    private final int SUCCESS_CODE = 1001;

    private Gson gson = new Gson();
    private HttpRequester serviceApi = new DefaultHttpRequester();

    /**
     * -1 means the screen was opened with launch rather than launchForResult.
     */
    private int requestCode2 = -1;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login_password);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        requestCode2 = getIntent().getIntExtra("requestCode", -1);
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Switching to code login finishes this screen. Password change and registration leave it on
     * the back stack.
     */
    @OnClick({R.id.ll_cancel, R.id.login_actv_changepassword, R.id.login_actv_changeway, R.id.login_actv_register, R.id.login_actv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel:
                // A focused view is needed because hiding the keyboard takes its window token.
                if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.login_actv_changepassword:
                ChangePasswordActivity.launch(activity);
                break;
            case R.id.login_actv_changeway:
                LoginVerifycodeActivity.start(activity);
                finish();
                break;
            case R.id.login_actv_register:
                RegisterActivity.start(activity);
                break;
            case R.id.login_actv_login:
                login();
                break;
        }
    }

    /**
     * The keyboard is hidden here too, so it does not stay up after the screen closes by other
     * paths.
     */
    @Override
    protected void onDestroy() {
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        super.onDestroy();
    }

    /**
     * On ret "1001", the session is stored from the reply plus the phone number as typed. With
     * requestCode2 -1 the main screen opens; otherwise the result is returned and this screen
     * finishes.
     */
    @Override
    public void onResponse(int requestCode, String result) {
        switch (requestCode) {
            case REQUEST_PASSWORD:
                LoginBean bean = gson.fromJson(result, LoginBean.class);
                if (bean.getRet().equals("1001")) {
                    UserSession.save(bean.getData().getVid(),
                            bean.getData().getNickname(),
                            bean.getData().getLogo(),
                            loginEtPhone.getText().toString(), bean.getData().getCredit(), bean.getData().getGold(), bean.getData().getIs_certified());
                    if (requestCode2 == -1) {
                        MainActivity.start(activity);
                    } else {
                        Intent intent = new Intent();
                        activity.setResult(SUCCESS_CODE, intent);
                        finish();
                    }
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
        }
    }

    /**
     * A network failure only hides the loading indicator.
     */
    @Override
    public void onError(int requestCode, String message) {
        hideLoading();
    }

    /**
     * The phone must be exactly 11 characters and the password at least 6. Example: "12345" is
     * rejected before any encryption happens. An empty encryption result is reported as an invalid
     * password.
     */
    private void login() {

        if (loginEtPhone.getText().toString().length() != 11) {
            ToastUtil.show(activity, "请输入正确手机号");
            return;
        }

        if (loginEtCode.getText().toString().length() < 6) {
            ToastUtil.show(activity, "密码必须为6位以上");
            return;
        }

        // Only the encrypted value, made with Constants.ENCRYPT_KEY, is put into the request.
        String endcodePassword = EncryptUtils.encrypt(loginEtCode.getText().toString(), Constants.ENCRYPT_KEY);

        if (TextUtils.isEmpty(endcodePassword)) {
            ToastUtil.show(activity, "密码必须为6位以上，必须含有数字与字母");
            return;
        } else {
            // The indicator shown here is hidden in onResponse or onError.
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("account", loginEtPhone.getText().toString());
            map.put("password", endcodePassword);
            serviceApi.request(REQUEST_PASSWORD, "https://api.example/Account/login3", map, this);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginPassWordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The requestCode extra makes a successful login call setResult and finish instead of opening
     * the main screen.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginPassWordActivity.class);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
