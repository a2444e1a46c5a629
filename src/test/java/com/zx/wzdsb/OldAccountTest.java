/*
 * Covers login, registration and password reset on the older account screens. Tests type into
 * fields and click buttons, then read toasts, the finished state, saved preferences and the test
 * server's store. Each click idles the main looper, so click handlers and the work they post run
 * before the next assertion; server replies are polled for with waitFor. The captcha flows read
 * the code the server recorded for the phone before typing it back in.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.zx.wzdsb.activity.ForgetPasswordActivity;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.RegisteredActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older screens' accounts, through afinal's @ViewInject clicks and FinalHttp. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs everything queued on the main looper, so a toast raised inside the click handler is
        // already visible to the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws Exception {
        // The null check covers the start, before any toast has been shown. startsWith lets the
        // toast carry extra text after the expected prefix.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    @Test
    public void loginChecksTheAccountAndPasswordThenKeepsTheSession() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.dsb_login_dl);
        assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());

        type(a, R.id.dsb_login_EditText1, "13800000001");
        type(a, R.id.dsb_login_EditText2, "nottheone1");
        click(a, R.id.dsb_login_dl);
        // The empty-account prompt was the first toast, so a count above one means the reply to
        // the wrong password has arrived.
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));

        type(a, R.id.dsb_login_EditText2, "abc12345");
        click(a, R.id.dsb_login_dl);
        waitFor(a::isFinishing);
        // A good login finishes the activity with result code 66 and keeps the account and id in
        // preferences; the last two lines read them back.
        assertEquals(66, shadowOf(a).getResultCode());
        assertEquals("13800000001", SharedPreferencesCache.cacheGet("account", "", a));
        assertEquals("1", SharedPreferencesCache.cacheGet("id", "", a));
    }

    @Test
    public void registerACompanyWithTheCaptcha() throws Exception {
        RegisteredActivity a = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        assertTrue(((RadioButton) a.findViewById(R.id.dsb_registered_RadioButton1)).isChecked());
        // The first radio button starts checked. Clicking the second switches the account type,
        // which the store later records as type "1".
        click(a, R.id.dsb_registered_RadioButton2);
        type(a, R.id.dsb_registered_EditText1, "13611112222");
        click(a, R.id.find_code);
        waitForToast("获取成功");
        type(a, R.id.dsb_registered_EditText2, "pw123456");
        type(a, R.id.dsb_registered_EditText3, "pw123456");
        // The code is read only after the success toast, by which point the server has recorded it
        // for this phone.
        type(a, R.id.dsb_registered_EditTextcode, serverRule.server.lastSmsCode("13611112222"));
        click(a, R.id.dsb_registered_Button_zc);
        waitForToast("注册成功!");
        assertEquals("1", serverRule.server.store().find("users", "phone", "13611112222").get("type"));
    }

    @Test
    public void resetThePasswordWithTheCaptcha() throws Exception {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(a, R.id.dsb_login_EditText1, "13800000004");
        click(a, R.id.find_code);
        // No toast is awaited here; the test polls the store until a code for the phone exists.
        waitFor(() -> serverRule.server.lastSmsCode("13800000004") != null);
        type(a, R.id.dsb_registered_EditTextcode, serverRule.server.lastSmsCode("13800000004"));
        type(a, R.id.dsb_login_EditText2, "fresh777");
        type(a, R.id.dsb_login_EditText3, "fresh777");
        click(a, R.id.dsb_login_dl);
        waitFor(a::isFinishing);
        assertEquals("fresh777", serverRule.server.store().find("users", "phone", "13800000004").get("password"));
    }
}
