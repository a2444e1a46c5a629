/*
 * Runs the certification screens against the server behind ServerRule and checks both what the
 * screens show and what the server stores. Each test signs in through the login helper, opens a
 * screen, drives it by view id, and follows the result through toasts and screen text. The gallery
 * helper fakes the chooser dialog and the picker's reply, so picture uploads need no real device.
 * At the end the server's store and its uploaded bytes are read back to prove what the app sent.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.RecruitJobsTest.click;
import static com.zx.wzdsb.RecruitJobsTest.login;
import static com.zx.wzdsb.RecruitJobsTest.next;
import static com.zx.wzdsb.RecruitJobsTest.open;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zx.wzdsb.activity.AgentAuthenticationActivity;
import com.zx.wzdsb.activity.AttachedCompanyActivity;
import com.zx.wzdsb.activity.CompanyDetailActivity;
import com.zx.wzdsb.activity.MeAuthenticationActivity;
import com.zx.wzdsb.activity.MyAuthenticationActivity;
import com.zx.wzdsb.activity.PersonnelAuthenticationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * The 2000dp screen height lets tall forms and lists lay out more of their rows before any
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CertJobsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own rule; the tests read
     * serverRule.server for stored rows and uploaded bytes.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Taps the picture, chooses the gallery and hands back the file as the gallery's result. */
    static void pickFromGallery(Activity a, int id, File picture) {
        // The tap must open a SweetAlert dialog, whose confirm button is taken as the gallery
        // choice. The gallery must then be started for a result; otherwise
        // getNextStartedActivityForResult returns null and the test fails on the next line.
        click(a, id);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The reply carries a file URI, so the picture the app reads is exactly the bytes the test
        // wrote.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void getPersonallyCertifiedWithBothSidesOfTheIdCard() throws Exception {
        // User 3 starts with no personal certificate, so the hub shows 未申请 (not applied) and
        // answers the agent row with a toast asking for personal certification first.
        login("3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAuthenticationActivity hub = open(MyAuthenticationActivity.class, MyAuthenticationActivity::start);
        waitFor(() -> shows(hub.findViewById(R.id.my_authentication_tv_personal), "未申请"));
        click(hub, R.id.my_authentication_ll_agent);
        assertEquals("请您先个人认证", ShadowToast.getTextOfLatestToast());
        click(hub, R.id.my_authentication_ll_personal);
        MeAuthenticationActivity a = next(hub, MeAuthenticationActivity.class);

        // Confirming before any picture is chosen only gives the toast asking for all ID pictures;
        // the count check below shows no cert was stored.
        click(a, R.id.me_authentication_tv_confirm);
        assertEquals("请添加全证件照", ShadowToast.getTextOfLatestToast());
        // The files hold plain text, not image data; the test only checks that the same bytes
        // reach the server.
        File front = new File(a.getCacheDir(), "front.png"), back = new File(a.getCacheDir(), "back.png");
        Files.write(front.toPath(), "front side".getBytes());
        Files.write(back.toPath(), "back side".getBytes());
        pickFromGallery(a, R.id.me_authentication_imgfront, front);
        pickFromGallery(a, R.id.me_authentication_imgback, back);
        back.delete(); // the back picture is gone before it is sent: no cert without both pictures
        click(a, R.id.me_authentication_tv_confirm);
        // With the back file deleted, the send fails with 图片上传失败 (picture upload failed).
        // Rewriting the file lets the same screen retry without choosing the picture again.
        waitFor(() -> ShadowToast.showedToast("图片上传失败"));
        Files.write(back.toPath(), "back side".getBytes());
        click(a, R.id.me_authentication_tv_confirm);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // Exactly one cert for user 3 after two confirm attempts shows that the failed try stored
        // nothing.
        assertEquals(1, serverRule.server.store().list("certs").stream().filter(c -> "3".equals(c.get("vid"))).count());
        Map<String, Object> cert = serverRule.server.store().list("certs").get(0);
        assertEquals("3", cert.get("vid"));
        assertEquals("1", cert.get("type"));
        // img holds the uploaded names joined by commas, front first, so the second name must
        // carry the back side's bytes.
        String[] imgs = String.valueOf(cert.get("img")).split(",");
        // The test waits for both uploads to be present before it reads their bytes.
        waitFor(() -> serverRule.server.uploaded(imgs[0]) != null && serverRule.server.uploaded(imgs[1]) != null);
        assertEquals("back side", new String(serverRule.server.uploaded(imgs[1])));

        // A fresh hub loads the state again: the pending cert now shows as 申请中 (under
        // application).
        MyAuthenticationActivity again = open(MyAuthenticationActivity.class, MyAuthenticationActivity::start);
        waitFor(() -> shows(again.findViewById(R.id.my_authentication_tv_personal), "申请中"));
    }

    @Test
    public void personnelCertificationOpensTheFormTheStatesAllow() throws Exception {
        // The two strings given to start are the personal and agent states. With "0" for personal,
        // the screen shows personal as under application and agent as not applied.
        login("4");
        PersonnelAuthenticationActivity a = open(PersonnelAuthenticationActivity.class, h -> PersonnelAuthenticationActivity.start(h, "0", "-1"));
        assertTrue(shows(a.findViewById(R.id.personanel_authentication_tv_personal), "申请中"));
        assertTrue(shows(a.findViewById(R.id.personanel_authentication_tv_agent), "未申请"));
        // Tapping a personal row that is under application only repeats the state in a toast,
        // while the agent row opens the agent form.
        click(a, R.id.personanel_authentication_ll_personal);
        assertEquals("申请中", ShadowToast.getTextOfLatestToast());
        click(a, R.id.personanel_authentication_ll_agent);
        next(a, AgentAuthenticationActivity.class);

        // With both states "-1" the order is enforced: agent is refused until personal passes, and
        // personal opens the ID picture form.
        PersonnelAuthenticationActivity none = open(PersonnelAuthenticationActivity.class, h -> PersonnelAuthenticationActivity.start(h, "-1", "-1"));
        click(none, R.id.personanel_authentication_ll_agent);
        assertEquals("请先通过个人认证", ShadowToast.getTextOfLatestToast());
        click(none, R.id.personanel_authentication_ll_personal);
        next(none, MeAuthenticationActivity.class);
    }

    @Test
    public void seeTheAgentsCompanyAndSearchCompanies() throws Exception {
        // User 3 has no company, so opening the screen only toasts 未挂靠企业 (no attached company).
        login("3");
        open(AttachedCompanyActivity.class, AttachedCompanyActivity::start);
        waitFor(() -> "未挂靠企业".equals(ShadowToast.getTextOfLatestToast()));
        login("4");
        // User 4 has one. The header shows the company, its membership and its licence status, and
        // the list below holds other companies.
        AttachedCompanyActivity a = open(AttachedCompanyActivity.class, AttachedCompanyActivity::start);
        View root = a.getWindow().getDecorView(), list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(root, "温州安居房产经纪有限公司") && shows(root, "会员") && shows(root, "营业执照已认证"));
        waitFor(() -> shows(list, "温州鹿城家政服务中心"));
        // An empty keyword is stopped with a toast before any search.
        click(a, R.id.attached_company_tv_search);
        assertEquals("请输入搜索企业", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.attached_company_et_search)).setText("瓯越");
        // The search replaces the list: the earlier row must be gone, not just the match added.
        click(a, R.id.attached_company_tv_search);
        waitFor(() -> shows(list, "温州瓯越网络科技有限公司") && !shows(list, "温州鹿城家政服务中心"));

        ((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row after the search opens the company's detail screen, which shows its name,
        // contact and phone.
        View detail = next(a, CompanyDetailActivity.class).getWindow().getDecorView();
        waitFor(() -> shows(detail, "温州瓯越网络科技有限公司") && shows(detail, "赵经理") && shows(detail, "0577-88800002"));
    }
}
