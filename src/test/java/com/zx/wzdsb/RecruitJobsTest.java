/*
 * Robolectric tests that drive the recruitment screens against the ServerRule server: vacancies
 * and talent résumés, applying, invites and unlocking a résumé's phone number. Screens are opened
 * through their own static start methods. open runs start on a bare host activity, and next takes
 * the intent that was recorded, checks its target class, builds that activity and lets 200 ms of
 * main-looper time pass. The helpers pick and find work ExpandTabView filter popups, payDialog
 * reaches the SweetAlert payment choice and tapRow taps a button inside a list row. Each test
 * checks the outcome both on screen, through waitFor and shows, and in the server's store.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.webkit.WebView;
import android.widget.ListView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zx.wzdsb.activity.ApplicationsRecordActivity;
import com.zx.wzdsb.activity.ApplyJobActivity;
import com.zx.wzdsb.activity.ApplyResumeActivity;
import com.zx.wzdsb.activity.JobInviteActivity;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.MyRecruitActivity;
import com.zx.wzdsb.activity.MyResumeActivity;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.activity.RecruitListActivity;
import com.zx.wzdsb.activity.ResumeDetailActivity;
import com.zx.wzdsb.activity.UrgentJobActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;
import com.zx.wzdsb.widget.InputAlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The h2000dp qualifier makes the simulated screen 2000dp tall, so more of each list and detail
 * page is laid out. That lets shows and findViewHolderForAdapterPosition reach it without
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecruitJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Opens the screen with the intent its own start method builds. */
    static <T extends Activity> T open(Class<T> c, Consumer<Activity> start) {
        // The bare host only serves as the context the start method launches from; its recorded
        // intent is what next reads.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return next(host, c);
    }

    /** Builds the screen the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // If nothing was started, i is null and the next line fails with a NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        // idleFor moves the looper clock forward by 200 ms, so delayed tasks run as well as those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return a;
    }

    static void login(String vid) {
        // Only vid and the final "1" are given; the other profile fields are stored empty.
        UserSession.save(vid, "", "", "", "", "", "1");
    }

    /** Opens the filter tab and taps the row with the text. */
    static void pick(ExpandTabView tabs, int tab, String text) throws Exception {
        // Tab buttons sit at the even child indices, so tab 2 is child 4.
        tabs.getChildAt(tab * 2).performClick();
        // The popup's rows exist only after the tab has been opened, hence the wait before the
        // tap.
        waitFor(() -> find(tabs.popupWindow.getContentView(), text) != null);
        find(tabs.popupWindow.getContentView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // A ListView is matched against its adapter items, so the items must equal the text
        // exactly. The match yields a fresh row from getView rather than the on-screen child.
        // Other groups are searched from their last child back, so a later match wins, and a leaf
        // that is not a ListView never matches.
        if (v instanceof ListView) {
            ListAdapter a = ((ListView) v).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (text.equals(a.getItem(i))) return a.getView(i, null, (ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Finds the view in the whole activity, taps it and then drains the main looper.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseJobsAndTalentsThroughTheFilters() throws Exception {
        RecruitListActivity a = open(RecruitListActivity.class, h -> RecruitListActivity.start(h, "", "", ""));
        View jobs = a.findViewById(R.id.recruit_list_vp_content);
        waitFor(() -> shows(jobs, "房产销售代表") && shows(jobs, "Java开发工程师"));
        assertTrue(shows(jobs, "5000-8000元"));
        // Each ViewPager page has its own expandtab, so the first page's filter bar is found
        // inside child 0.
        ExpandTabView tabs = (ExpandTabView) ((ViewGroup) ((ViewPager) jobs).getChildAt(0)).findViewById(R.id.expandtab);
        // The salary filter must hide the 5000-8000 sales job and keep the Java one.
        pick(tabs, 2, "8000元以上");
        waitFor(() -> !shows(jobs, "房产销售代表"));
        assertTrue(shows(jobs, "Java开发工程师"));

        ((ViewPager) jobs).setCurrentItem(1);
        waitFor(() -> shows(jobs, "前端开发工程师") && shows(jobs, "行政岗位求职简历"));
        ExpandTabView talentTabs = (ExpandTabView) ((ViewGroup) ((ViewPager) jobs).getChildAt(1)).findViewById(R.id.expandtab);
        pick(talentTabs, 0, "技术");
        // After the category row, the still-open popup offers a second list, and 不限 is chosen
        // there.
        find(talentTabs.popupWindow.getContentView(), "不限").performClick();
        waitFor(() -> !shows(jobs, "行政岗位求职简历"));
        assertTrue(shows(jobs, "前端开发工程师"));
        pick(talentTabs, 1, "硕士");
        // No talent is expected to match this degree, which the screen reports with a toast and an
        // empty list.
        waitFor(() -> "没有内容~~~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(jobs, "前端开发工程师"));
    }

    @Test
    public void viewAVacancyAndApplyWithAResume() throws Exception {
        RecruitDetailActivity out = open(RecruitDetailActivity.class, h -> RecruitDetailActivity.start(h, "3"));
        // Without a session, applying leads to the password login screen.
        click(out, R.id.recruit_detail_tv_apply);
        assertEquals(LoginPassWordActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("3");
        RecruitDetailActivity a = open(RecruitDetailActivity.class, h -> RecruitDetailActivity.start(h, "3"));
        waitFor(() -> shows(a.findViewById(R.id.tel_text), "0577-88800001"));
        // The company section is a WebView whose last loaded URL must name enterprise 3.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.recruit_detail_wv)).getLastLoadedUrl().endsWith("enterprise_details?enterprise_id=3"));
        // The tap sits inside the condition, so each time waitFor evaluates it the button is
        // tapped again, until a dialog exists.
        waitFor(() -> {
            click(a, R.id.recruit_detail_tv_apply);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Item 1 of the résumé choice is expected to be résumé 2, which the stored apply record
        // must carry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> apply = serverRule.server.store().list("applies").get(0);
        assertEquals("2", apply.get("resume_id"));
        assertEquals("2", apply.get("evid"));
        assertEquals("温州安居房产经纪有限公司", apply.get("company"));
    }

    @Test
    public void jobSeekerSetsTheStatusAndSeesInvitesAndApplications() throws Exception {
        login("3");
        // The method reference fits Consumer<Activity>, since start takes only the launching
        // activity.
        ApplyJobActivity a = open(ApplyJobActivity.class, ApplyJobActivity::start);
        waitFor(() -> shows(a.findViewById(R.id.applyjob_tv_status), "求职中"));
        click(a, R.id.applyjob_rl_status);
        // Item 1 sets the status to having found work, which must store is_incumbency "1" on user
        // 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "已设置为已找到工作".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(a.findViewById(R.id.applyjob_tv_status), "已找到工作"));
        assertEquals("1", serverRule.server.store().get("users", "3").get("is_incumbency"));

        click(a, R.id.applyjob_ll_invite);
        // Both entries start from a, and each next call takes the following recorded intent in
        // order.
        View invites = next(a, JobInviteActivity.class).findViewById(R.id.rv_content);
        waitFor(() -> shows(invites, "请于下周一上午9点来公司面试") && shows(invites, "温州安居房产经纪有限公司"));
        click(a, R.id.applyjob_ll_applyrecord);
        ApplicationsRecordActivity records = next(a, ApplicationsRecordActivity.class);
        View applied = records.findViewById(R.id.rv_content);
        waitFor(() -> shows(applied, "房产销售代表") && shows(applied, "温州安居房产经纪有限公司"));
        ((RecyclerView) applied).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first application must open its company with enterprise_id "1".
        assertEquals("1", shadowOf(records).getNextStartedActivity().getStringExtra("enterprise_id"));
    }

    @Test
    public void manageMyResumes() throws Exception {
        login("3");
        // The controller is kept so pause().resume() can be driven later.
        ActivityController<MyResumeActivity> c = Robolectric.buildActivity(MyResumeActivity.class).setup();
        MyResumeActivity a = c.get();
        View list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "销售岗位求职简历") && shows(list, "行政岗位求职简历"));
        // Making a résumé opens a web page screen titled 发布简历. The test adds the record that page
        // would save, and the list must show it after resume, because the screen reloads then.
        click(a, R.id.myresume_tv_makeresume);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("发布简历", web.getStringExtra("title"));
        Map<String, Object> made = new HashMap<>();
        made.put("vid", "3");
        made.put("title", "司机岗位求职简历");
        serverRule.server.store().add("resumes", made);
        c.pause().resume();
        waitFor(() -> shows(list, "司机岗位求职简历"));

        ((RecyclerView) list).findViewHolderForAdapterPosition(1).itemView.performClick();
        View detail = next(a, ResumeDetailActivity.class).getWindow().getDecorView();
        waitFor(() -> shows(detail, "销售代表 销售") && shows(detail.findViewById(R.id.tel_text), "13800000003"));
    }

    @Test
    public void aNewSeekerIsAskedToWriteAResumeAndEightAreTheMost() throws Exception {
        login("1");
        ActivityController<MyResumeActivity> c = Robolectric.buildActivity(MyResumeActivity.class).setup();
        // User 1 has no résumé, so the screen prompts for one with a toast.
        waitFor(() -> "快建立自己的简历吧".equals(ShadowToast.getTextOfLatestToast()));
        // With eight records, creating another must be refused with the limit toast.
        for (int i = 0; i < 8; i++) {
            Map<String, Object> r = new HashMap<>();
            r.put("vid", "1");
            serverRule.server.store().add("resumes", r);
        }
        c.pause().resume();
        waitFor(() -> {
            click(c.get(), R.id.myresume_tv_makeresume);
            return "简历最多只能创建8份".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aResumeSentFromThePublishPageOpens() throws Exception {
        login("3");
        // Posts the publish page's form directly to the server's save endpoint, whose base URL
        // comes from the wzdsb.server system property.
        java.net.HttpURLConnection form = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("wzdsb.server") + "/lsbshtml/saveresume").openConnection();
        form.setDoOutput(true); // the fields of the 发布简历 page
        // The body is URL-encoded form fields; the name is sent percent-encoded.
        form.getOutputStream().write(("vid=3&name=%E8%B5%B5%E5%85%AD&title=t&jobname=j&phone=13800000009&gender=%E5%A5%B3").getBytes());
        assertEquals(200, form.getResponseCode());
        // The résumé_id is assigned by the store, and String.valueOf accepts whatever type it
        // holds.
        String id = String.valueOf(serverRule.server.store().find("resumes", "name", "赵六").get("resume_id"));
        ResumeDetailActivity a = open(ResumeDetailActivity.class, h -> ResumeDetailActivity.start(h, id));
        waitFor(() -> shows(a.getWindow().getDecorView(), "赵六"));
    }

    @Test
    public void unlockAResumesPhoneThroughThePlan() throws Exception {
        login("2");
        ResumeDetailActivity a = open(ResumeDetailActivity.class, h -> ResumeDetailActivity.start(h, "1"));
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(root, "王磊") && shows(root, "温州大学") && shows(root.findViewById(R.id.tel_text), "查看联系方式"));
        // The phone stays hidden until the unlock is paid for.
        assertFalse(shows(root, "13800000003"));
        SweetAlertDialog pay = payDialog(a);
        assertTrue(shows(pay.getWindow().getDecorView(), "套餐：15次"));
        // Here cancel_button chooses the plan, which must drop the plan's résumé count from 15 to
        // 14.
        pay.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        waitFor(() -> shows(root.findViewById(R.id.tel_text), "13800000003"));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals("14", serverRule.server.store().list("myplans").get(0).get("resume"));
    }

    @Test
    public void unlockAResumesPhoneThroughTheBalanceOnlyWhenThereIsEnough() throws Exception {
        login("4");
        // This map is the store's own record, since the change the server makes to credit is read
        // back from it.
        Map<String, Object> me = serverRule.server.store().get("users", "4");
        me.put("credit", "5.00");
        ResumeDetailActivity a = open(ResumeDetailActivity.class, h -> ResumeDetailActivity.start(h, "1"));
        View tel = a.findViewById(R.id.tel_text);
        waitFor(() -> shows(tel, "查看联系方式"));
        // User 4's plan has too few uses left, and a balance of 5.00 is also refused. With 88.00
        // the unlock succeeds and leaves 78.00, so it costs 10.00.
        payDialog(a).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        waitFor(() -> "套餐剩余次数不足".equals(ShadowToast.getTextOfLatestToast()));
        payDialog(a).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(tel, "查看联系方式"));

        me.put("credit", "88.00");
        payDialog(a).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> shows(tel, "13800000003"));
        assertEquals("78.00", me.get("credit"));
    }

    /** Taps the contact row and waits for the choice of payment. */
    static SweetAlertDialog payDialog(Activity a) throws Exception {
        click(a, R.id.house_detail_ll_tel);
        // The cast assumes the latest dialog is the SweetAlertDialog opened by this tap.
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> shows(d.getWindow().getDecorView(), "选择支付方式"));
        return d;
    }

    /** Taps a button in the list's row. */
    static void tapRow(View list, int row, int button) {
        ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void employerViewsInvitesAndDeletesReceivedResumes() throws Exception {
        login("2");
        MyRecruitActivity a = open(MyRecruitActivity.class, MyRecruitActivity::start);
        // Employer 2 is expected to have one received résumé.
        waitFor(() -> shows(a.findViewById(R.id.myrecruit_tv_received), "1"));
        click(a, R.id.myrecruit_ll_received);
        View received = next(a, ApplyResumeActivity.class).findViewById(R.id.rv_content);
        waitFor(() -> shows(received, "王磊") && shows(received, "销售岗位求职简历"));
        // Row 0's action buys the download, here paid through the plan with cancel_button.
        tapRow(received, 0, R.id.tv_action);
        SweetAlertDialog pay = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> shows(pay.getWindow().getDecorView(), "选择支付方式"));
        assertTrue(shows(pay.getWindow().getDecorView(), "套餐：15次"));
        pay.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));

        click(a, R.id.myrecruit_ll_downloaded);
        View viewed = next(a, ApplyResumeActivity.class).findViewById(R.id.rv_content);
        waitFor(() -> shows(viewed, "销售岗位求职简历") && shows(viewed, "前端开发工程师"));
        tapRow(viewed, 0, R.id.tv_action);
        // Inviting from the downloaded list opens an InputAlertDialog, whose text is sent as msg
        // to seeker vid 3.
        InputAlertDialog invite = (InputAlertDialog) ShadowDialog.getLatestDialog();
        invite.editText.setText("周三下午两点面试");
        invite.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = serverRule.server.store().list("invites").get(0);
        assertEquals("周三下午两点面试", sent.get("msg"));
        assertEquals("3", sent.get("vid"));

        // received still refers to the first list screen's view, so its row is deleted there, and
        // the confirm removes the only applies record.
        tapRow(received, 0, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shows(received, "王磊"));
        assertTrue(serverRule.server.store().list("applies").isEmpty());
    }

    @Test
    public void urgentJobsByType() throws Exception {
        // No session is needed, so the screen is built directly rather than through a start
        // method.
        UrgentJobActivity a = Robolectric.buildActivity(UrgentJobActivity.class).setup().get();
        View list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "房产销售代表") && shows(list, "电话销售") && shows(list, "前台接待"));
        assertFalse(shows(list, "Java开发工程师"));
        pick((ExpandTabView) a.findViewById(R.id.urgentExpandtab), 0, "行政");
        waitFor(() -> !shows(list, "房产销售代表"));
        assertTrue(shows(list, "前台接待") && shows(list, "3000元以下"));

        ((TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout)).startLoadMore();
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(list, "前台接待"));
    }
}
