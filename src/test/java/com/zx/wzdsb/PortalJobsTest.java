package com.zx.wzdsb;

import static com.zx.wzdsb.QaJobsTest.click;
import static com.zx.wzdsb.QaJobsTest.open;
import static com.zx.wzdsb.QaJobsTest.started;
import static com.zx.wzdsb.QaJobsTest.text;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zx.wzdsb.activity.SignInActivity;
import com.zx.wzdsb.base.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortalJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static void toast(String text) throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    @Test
    public void signInOnceADay() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "1");
        SignInActivity a = open(SignInActivity.class, null);
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(a, R.id.signin_btn).equals("未签到") && shows(root, "每日签到"));
        assertEquals("您已连续签到0天", text(a, R.id.signin_sub_text));
        assertTrue(shows(root, "0/1"));

        click(root, R.id.signin_btn);
        toast("签到成功");
        waitFor(() -> text(a, R.id.signin_sub_text).equals("您已连续签到1天") && shows(root, "已完成"));
        assertEquals("已签到", text(a, R.id.signin_btn));
        assertTrue(Integer.parseInt((String) serverRule.server.store().get("users", "3").get("gold")) > 120);

        click(root, R.id.signin_btn);
        toast("今天已经签到过了");
        assertEquals(1, serverRule.server.store().list("checkins").size());
    }
}
