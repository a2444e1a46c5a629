/*
 * Drives the account screens end to end against the rule's local server. Each test types into
 * fields, taps buttons and waits for the server or the UI to react. It then checks the server
 * store, the static UserSession and the next started activity. SMS codes are read back from the
 * server, so the flows use the codes that were really sent. Sign-up, both login modes, password
 * reset, changing the bound phone and the nickname, and logout are covered.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zx.wzdsb.activity.BindPhoneActivity;
import com.zx.wzdsb.activity.ChangePasswordActivity;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.LoginVerifycodeActivity;
import com.zx.wzdsb.activity.MainActivity;
import com.zx.wzdsb.activity.PersonalActivity;
import com.zx.wzdsb.activity.RegisterActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.widget.InputAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Sets text directly, without key events, so only the field's final contents matter.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the main looper's queued work, so anything the click posted, such as toasts or
        // dialogs, happens before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForMain(Activity a) throws Exception {
        // Polls until an activity start is recorded, then consumes it with getNextStartedActivity
        // and requires it to be MainActivity.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private Map<String, Object> user(String phone) {
        // Looks up the server's users table by phone; null when no such user exists.
        return serverRule.server.store().find("users", "phone", phone);
    }

    @Test
    public void registerWithTheSmsCodeThenPassword() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_et_phone, "13912345678");
        click(a, R.id.register_actv_send);
        // The code is sent asynchronously, so the test waits for the server to record it before
        // typing it in.
        waitFor(() -> serverRule.server.lastSmsCode("13912345678") != null);
        type(a, R.id.register_et_code, serverRule.server.lastSmsCode("13912345678"));
        type(a, R.id.register_et_password, "pass1234");
        click(a, R.id.register_actv_register);
        waitForMain(a);
        assertTrue(UserSession.isLogin);
        assertNotNull(user("13912345678"));
        assertEquals("13912345678", UserSession.getPhone());
    }

    @Test
    public void registerRefusesAWrongCode() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_et_phone, "13912345679");
        click(a, R.id.register_actv_send);
        waitFor(() -> serverRule.server.lastSmsCode("13912345679") != null);
        // Chooses a code that surely differs from the sent one: "111111" if the server sent
        // "000000", otherwise "000000".
        String wrong = serverRule.server.lastSmsCode("13912345679").equals("000000") ? "111111" : "000000";
        type(a, R.id.register_et_code, wrong);
        type(a, R.id.register_et_password, "pass1234");
        click(a, R.id.register_actv_register);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertFalse(UserSession.isLogin);
    }

    @Test
    public void loginByPasswordAndItsErrors() throws Exception {
        LoginPassWordActivity a = Robolectric.buildActivity(LoginPassWordActivity.class).setup().get();
        // With the phone empty the check is local, so the toast is there right after the click
        // without waiting.
        click(a, R.id.login_actv_login);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        type(a, R.id.login_et_phone, "13800000001");
        type(a, R.id.login_et_code, "wrong9999");
        click(a, R.id.login_actv_login);
        // A wrong password must bring a toast about the password and leave the user logged out.
        // The same screen then retries with the password the server holds for this phone, logging
        // in as vid "1".
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("密码"));
        assertFalse(UserSession.isLogin);

        type(a, R.id.login_et_code, "abc12345");
        click(a, R.id.login_actv_login);
        waitForMain(a);
        assertEquals("1", UserSession.getVid());
    }

    /**
     * Same code round trip as sign-up, but for an existing phone; the session must belong to vid
     * "2".
     */
    @Test
    public void loginBySmsCode() throws Exception {
        LoginVerifycodeActivity a = Robolectric.buildActivity(LoginVerifycodeActivity.class).setup().get();
        type(a, R.id.login_et_phone, "13800000002");
        click(a, R.id.login_actv_send);
        waitFor(() -> serverRule.server.lastSmsCode("13800000002") != null);
        type(a, R.id.login_et_code, serverRule.server.lastSmsCode("13800000002"));
        click(a, R.id.login_actv_login);
        waitForMain(a);
        assertEquals("2", UserSession.getVid());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.changepassword_et_phone, "13800000003");
        click(a, R.id.changepassword_actv_send);
        waitFor(() -> serverRule.server.lastSmsCode("13800000003") != null);
        type(a, R.id.changepassword_et_code, serverRule.server.lastSmsCode("13800000003"));
        type(a, R.id.changepassword_et_password, "newpass88");
        type(a, R.id.changepassword_et_password_ensure, "newpass88");
        click(a, R.id.changepassword_actv_change);
        // Waits on the server store rather than the UI, since success is judged by the stored
        // password; a fresh login screen then proves the new password works.
        waitFor(() -> "newpass88".equals(user("13800000003").get("password")));

        LoginPassWordActivity login = Robolectric.buildActivity(LoginPassWordActivity.class).setup().get();
        type(login, R.id.login_et_phone, "13800000003");
        type(login, R.id.login_et_code, "newpass88");
        click(login, R.id.login_actv_login);
        waitForMain(login);
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        // Seeds a logged-in session for vid "1" with its phone, so the screen can send a code to
        // the current phone without a login flow.
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        click(a, R.id.bindphone_tv_oldsend);
        waitFor(() -> serverRule.server.lastSmsCode("13800000001") != null);
        type(a, R.id.bindphone_et_newphone, "13700000001");
        click(a, R.id.bindphone_tv_newsend);
        waitFor(() -> serverRule.server.lastSmsCode("13700000001") != null);
        // Both codes are read only after both sends were recorded, each from its own phone number.
        type(a, R.id.bindphone_et_oldver, serverRule.server.lastSmsCode("13800000001"));
        type(a, R.id.bindphone_et_newver, serverRule.server.lastSmsCode("13700000001"));
        click(a, R.id.bindphone_tv_confirm);
        waitFor(a::isFinishing);
        // The user record found under the new phone must still be vid "1", so the same account was
        // moved to the new number.
        assertEquals("1", user("13700000001").get("vid"));
    }

    @Test
    public void changeTheNicknameThenLogOut() throws Exception {
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(a, R.id.personal_rl_nickname);
        // The nickname row opens an InputAlertDialog; its public editText is filled and the
        // library's confirm button pressed.
        InputAlertDialog dialog = (InputAlertDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText("老张");
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "老张".equals(UserSession.getNickname()));
        assertEquals("老张", serverRule.server.store().get("users", "1").get("nickname"));
        // A second PersonalActivity shows whether the new nickname outlives the screen that set
        // it.
        PersonalActivity again = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("老张", ((TextView) again.findViewById(R.id.personal_tv_nickname)).getText().toString());

        // Logout needs no wait: the session is cleared and MainActivity started during the click.
        click(again, R.id.personal_tv_loginout);
        assertFalse(UserSession.isLogin);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
