/*
 * Drives the older listing, detail, report, appointment, yellow-pages, favourites, history, news,
 * settings and check-in screens under Robolectric. Each test logs in through the shared helpers,
 * opens a screen and then reads or clicks its views. Lists and details fill from the server behind
 * ServerRule, so their text is awaited with waitFor before assertions run. The rule's store is
 * queried afterwards to confirm what a submit wrote or removed. Screens a click starts are reached
 * either through next, which hands back the started activity, or by reading the recorded intent
 * with shadowOf and checking its target class and extras.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.OldBrowseJobsTest.click;
import static com.zx.wzdsb.OldBrowseJobsTest.clickText;
import static com.zx.wzdsb.OldBrowseJobsTest.login;
import static com.zx.wzdsb.OldBrowseJobsTest.next;
import static com.zx.wzdsb.OldBrowseJobsTest.open;
import static com.zx.wzdsb.OldBrowseJobsTest.rows;
import static com.zx.wzdsb.OldPublishJobsTest.type;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.classification.AppointmentActivity;
import com.zx.wzdsb.activity.classification.ClassificationListActivity;
import com.zx.wzdsb.activity.classification.JobhuntingInfoActivity;
import com.zx.wzdsb.activity.classification.JobhuntingListActivity;
import com.zx.wzdsb.activity.classification.RecruitmentInfoActivity;
import com.zx.wzdsb.activity.classification.ResumeInfoActivity;
import com.zx.wzdsb.activity.classification.UsedActivity;
import com.zx.wzdsb.activity.classification.feedbackActivity;
import com.zx.wzdsb.activity.classification.house.HouseUsedActivity;
import com.zx.wzdsb.activity.classification.housekeeping.HousekeepingActivity;
import com.zx.wzdsb.activity.found.FootprintActivity;
import com.zx.wzdsb.activity.information.InformationListActivity;
import com.zx.wzdsb.activity.person.FriendsListActivity;
import com.zx.wzdsb.activity.person.UserCollectActivity;
import com.zx.wzdsb.activity.person.YellowPagesActivity;
import com.zx.wzdsb.activity.signin.SigninActivity;
import com.zx.wzdsb.enterprise.accountManage.EnterpriseSendMessageActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoActivity;
import com.zx.wzdsb.openWeb.openWebActivity;
import com.zx.wzdsb.update.alertFullScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** The older listing screens' jobs: job seekers, goods, reports, appointments, yellow pages, history. */
@RunWith(RobolectricTestRunner.class)
public class OldListingJobsTest {
    /**
     * JUnit applies a rule only when it is held in a public field; every test reaches the test
     * server and its store through this field.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void browseJobSeekersAndReadAResume() throws Exception {
        login("2", "1");
        JobhuntingListActivity a = open(JobhuntingListActivity.class);
        View list = a.findViewById(R.id.mListView);
        // Both names are awaited together so that the salary check on the next line runs on a list
        // that has already filled.
        waitFor(() -> rows(list, "王磊") && rows(list, "陈静"));
        assertTrue(rows(list, "5000-8000"));
        assertTrue(clickText(list, "陈静"));
        JobhuntingInfoActivity d = next(a, JobhuntingInfoActivity.class);
        View root = d.getWindow().getDecorView();
        // The detail screen loads its own record, so one line of its text is awaited before the
        // remaining fields are checked.
        waitFor(() -> shows(root, "熟悉Vue与小程序开发"));
        assertTrue(shows(root, "本科"));
        assertTrue(shows(root, "3-5年"));
        assertTrue(shows(root, "8000以上"));
        assertTrue(shows(root, "女"));
    }

    @Test
    public void aCompanyFavouritesAJobSeekersResume() throws Exception {
        login("2", "1");
        // The same job seekers, reached through the generic classification list, which is chosen
        // by the code, title and lx extras passed as name and value pairs.
        ClassificationListActivity l = open(ClassificationListActivity.class, "code", "dsb_recruitment", "title", "求职", "lx", "6");
        View list = l.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "王磊"));
        assertTrue(rows(list, "5000-8000"));
        assertTrue(clickText(list, "王磊"));
        ResumeInfoActivity d = next(l, ResumeInfoActivity.class);
        waitFor(() -> shows(d.getWindow().getDecorView(), "沟通能力强"));
        assertTrue(shows(d.getWindow().getDecorView(), "大专"));
        // On this screen dsb_title2_ss acts as the favourite action; its toast is awaited because
        // the request is answered later.
        click(d, R.id.dsb_title2_ss);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // find returns the stored row as a map: userid "2" is the first value given to login
        // above, and type "3" is what a resume favourite records.
        Map<String, Object> r = serverRule.server.store().find("ocollects", "resumeid", "1");
        assertEquals("2", r.get("userid"));
        assertEquals("3", r.get("type"));

        // The list screen stays alive behind the detail, so its education filter can still be
        // driven. Position 4 holds 本科, and picking it drops 王磊, whose resume showed 大专, while 陈静,
        // shown as 本科 in the first test, remains.
        Spinner education = l.findViewById(R.id.dsb_HousesClassificationListActivity_spinner3);
        assertEquals("本科", education.getItemAtPosition(4));
        education.setSelection(4);
        waitFor(() -> !rows(list, "王磊") && rows(list, "陈静"));
    }

    @Test
    public void onlyCompaniesFavouriteResumes() throws Exception {
        login("3", "0");
        ResumeInfoActivity d = open(ResumeInfoActivity.class, "id", "2");
        waitFor(() -> shows(d.getWindow().getDecorView(), "熟悉Vue与小程序开发"));
        // With "0" as the second login value the favourite is refused: the toast is asserted
        // straight after the click without waiting, and no ocollects row exists for resume 2
        // afterwards.
        click(d, R.id.dsb_title2_ss);
        assertEquals("只有企业会员才能收藏简历", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverRule.server.store().find("ocollects", "resumeid", "2"));
    }

    @Test
    public void viewUsedGoodsAndReportThem() throws Exception {
        login("1", "0");
        ClassificationListActivity l = open(ClassificationListActivity.class, "code", "dsb_used", "title", "二手物品", "lx", "3");
        View list = l.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "九成新自行车转让"));
        assertTrue(clickText(list, "九成新自行车转让"));
        UsedActivity u = next(l, UsedActivity.class);
        View root = u.getWindow().getDecorView();
        assertTrue(shows(root, "九成新自行车转让"));
        // The contact line appends (联系人) to the contact's name.
        assertTrue(shows(root, "王磊(联系人)"));
        assertTrue(shows(root, "13800000003"));
        assertTrue(shows(root, "九成新"));
        // The category label repeats the title extra that was given to the list screen.
        assertTrue(shows(u.findViewById(R.id.dsb_UsedActivity_lb), "二手物品"));
        // The report button opens the feedback form for this listing.
        click(u, R.id.dsb_HousesClassificationInfoActivity_jb);
        feedbackActivity f = next(u, feedbackActivity.class);
        type(f, R.id.dsb_feedbackActivity_jbnr, "虚假信息");
        type(f, R.id.dsb_feedbackActivity_lxfs, "13800000001");
        click(f, R.id.dsb_feedbackActivity_tj);
        // Submitting closes the form on success, so finishing is awaited before the toast and the
        // stored row are read.
        waitFor(f::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> r = serverRule.server.store().find("reports", "remark", "虚假信息");
        // consultid "6" is the used item's id, the same one the next test passes straight to the
        // form; createuser also receives the typed contact number.
        assertEquals("6", r.get("consultid"));
        assertEquals("13800000001", r.get("mobile"));
        assertEquals("13800000001", r.get("createuser"));
    }

    @Test
    public void aReportNeedsItsTextAndContact() throws Exception {
        // Opened without a login; each refusal's toast is asserted at once, so the checks run
        // before anything is sent.
        feedbackActivity f = open(feedbackActivity.class, "consulttype", "0", "consultid", "6");
        type(f, R.id.dsb_feedbackActivity_lxfs, "13800000001");
        click(f, R.id.dsb_feedbackActivity_tj);
        // The content is checked first: with only the contact filled, the content toast appears;
        // filling the content and clearing the contact then yields the contact toast.
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        type(f, R.id.dsb_feedbackActivity_jbnr, "虚假信息");
        type(f, R.id.dsb_feedbackActivity_lxfs, "");
        click(f, R.id.dsb_feedbackActivity_tj);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the store.
        assertTrue(serverRule.server.store().list("reports").isEmpty());
    }

    @Test
    public void bookAnAppointmentWithAPublisher() throws Exception {
        login("3", "0");
        // The contact name shown in the form is read from this cached value, not from the intent.
        SharedPreferencesCache.cacheSave("relationuser", "王磊", RuntimeEnvironment.getApplication());
        AppointmentActivity a = open(AppointmentActivity.class, "contentid", "3", "contentuserid", "4");
        assertEquals("王磊", ((TextView) a.findViewById(R.id.dsb_appointmentactivity_lxr)).getText().toString());
        click(a, R.id.dsb_appointmentactivity_sj);
        // The neutral button confirms the date the dialog opened with, which the next check takes
        // to be today.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the posted work, so the chosen date is written into the
        // field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The field shows the date as yyyy-MM-dd, the same form that is later stored as ordertime.
        assertEquals(today, ((TextView) a.findViewById(R.id.dsb_appointmentactivity_sj)).getText().toString());
        type(a, R.id.dsb_appointmentactivity_ms, "周六下午开荒保洁");
        click(a, R.id.dsb_appointmentactivity_tj);
        waitFor(a::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // userid is the logged-in id, contentid and contentuserid come from the extras, and status
        // "0" is what a new booking is stored with.
        Map<String, Object> r = serverRule.server.store().find("appointments", "orderdetails", "周六下午开荒保洁");
        assertEquals("3", r.get("userid"));
        assertEquals("3", r.get("contentid"));
        assertEquals("4", r.get("contentuserid"));
        assertEquals(today, r.get("ordertime"));
        assertEquals("13800000003", r.get("phone"));
        assertEquals("0", r.get("status"));
    }

    /** The row of the list showing the text. */
    static View row(ViewGroup list, String text) {
        // Scans only the direct children, so for an adapter list only the rows laid out now are
        // searched. The first child whose views show the text wins, and null comes back when none
        // does, so a chained findViewById then throws a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void yellowPagesOpenACompanyAndApplyToJoinIt() throws Exception {
        login("3", "0");
        YellowPagesActivity a = open(YellowPagesActivity.class);
        ViewGroup list = a.findViewById(R.id.mListView);
        // Both companies are awaited so that the row lookups below find rows that are already laid
        // out.
        waitFor(() -> rows(list, "温州安居房产经纪有限公司") && rows(list, "温州瓯越网络科技有限公司"));
        // Each row joins nature with industry, and capital with size, with three spaces into one
        // line of text.
        assertTrue(shows(row(list, "温州瓯越网络科技有限公司"), "企业性质:民营企业   所属行业:互联网"));
        assertTrue(shows(row(list, "温州瓯越网络科技有限公司"), "注册资金:200万   公司规模:1-50人"));
        assertTrue(clickText(list, "温州安居房产经纪有限公司"));
        // Clicking a company only records the started intent, which names the company screen and
        // carries that company's userid "2".
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(EnterpriseCompanyInfoActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("2", it.getStringExtra("userid"));

        // The xzgs button in a row marks that company for the application, and sqgk then sends the
        // application for it.
        row(list, "温州瓯越网络科技有限公司").findViewById(R.id.dsb_YellowPagesActivity_xzgs).performClick();
        click(a, R.id.dsb_YellowPagesActivity_sqgk);
        waitFor(() -> "申请挂靠成功".equals(ShadowToast.getTextOfLatestToast()));
        // User 3's aff_id now holds "5" for the company chosen in its row.
        assertEquals("5", serverRule.server.store().get("users", "3").get("aff_id"));
        // A fresh screen reads the attachment back, shows the company name in gkgsmc, and refuses
        // a second application with the toast checked at the end.
        YellowPagesActivity again = open(YellowPagesActivity.class);
        waitFor(() -> shows(again.findViewById(R.id.dsb_YellowPagesActivity_gkgsmc), "温州瓯越网络科技有限公司"));
        click(again, R.id.dsb_YellowPagesActivity_sqgk);
        assertEquals("已经挂靠公司", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mySavedJobsOpenTheVacancy() throws Exception {
        login("1", "0");
        UserCollectActivity a = open(UserCollectActivity.class);
        // Saved jobs are shown in the second list on this screen, mListView2.
        View list = a.findViewById(R.id.mListView2);
        waitFor(() -> rows(list, "房产销售代表"));
        assertTrue(rows(list, "销售"));
        assertTrue(clickText(list, "房产销售代表"));
        RecruitmentInfoActivity d = next(a, RecruitmentInfoActivity.class);
        // The vacancy screen shows the company name once its record has loaded.
        waitFor(() -> shows(d.getWindow().getDecorView(), "温州安居房产经纪有限公司"));
    }

    @Test
    public void friendsGetAMessageOrAreRemoved() throws Exception {
        login("1", "0");
        FriendsListActivity a = open(FriendsListActivity.class);
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "李娜"));
        // The send button opens the message screen with the logged-in user 1 as sender and the
        // friend, 2, as receiver.
        row(list, "李娜").findViewById(R.id.but_send).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(EnterpriseSendMessageActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1", it.getStringExtra("S_userid"));
        assertEquals("2", it.getStringExtra("R_userid"));

        // Deleting asks for confirmation first; after the positive button the store's friends list
        // empties and then the row leaves the list.
        row(list, "李娜").findViewById(R.id.but_Delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> serverRule.server.store().list("friends").isEmpty());
        waitFor(() -> !rows(list, "李娜"));
    }

    @Test
    public void browsingHistoryOpensAListingAndForgetsOne() throws Exception {
        login("1", "0");
        // Favouriting this home service puts it in the collection, where the vacancy 房产销售代表 is
        // also awaited.
        HousekeepingActivity h = open(HousekeepingActivity.class, "id", "3");
        waitFor(() -> shows(h.getWindow().getDecorView(), "专业家庭保洁"));
        click(h, R.id.dsb_title2_ss);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // pageType "3" lists the favourites and "1" the browsing history, both for the user given
        // as userid.
        FootprintActivity mine = open(FootprintActivity.class, "title", "我的收藏", "pageType", "3", "userid", "1");
        ViewGroup saved = mine.findViewById(R.id.mListView);
        waitFor(() -> rows(saved, "专业家庭保洁") && rows(saved, "房产销售代表"));
        assertTrue(clickText(saved, "专业家庭保洁"));
        // Clicking a row opens the detail screen that matches the kind of item, here the
        // home-service screen.
        assertEquals(HousekeepingActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        FootprintActivity a = open(FootprintActivity.class, "title", "浏览足迹", "pageType", "1", "userid", "1");
        ViewGroup list = a.findViewById(R.id.mListView);
        // A house, a vacancy and a home service are awaited so that each kind of row can be
        // clicked below.
        waitFor(() -> rows(list, "鹿城区解放路三室两厅出售") && rows(list, "房产销售代表") && rows(list, "专业家庭保洁"));
        assertTrue(clickText(list, "鹿城区解放路三室两厅出售"));
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseUsedActivity.class.getName(), it.getComponent().getClassName());
        // A house row passes its id as the extra, "1" for this listing.
        assertEquals("1", it.getStringExtra("id"));
        assertTrue(clickText(list, "房产销售代表"));
        assertEquals(RecruitmentInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The row's delete button asks for confirmation; after the positive button the row leaves
        // the list and the footprint is gone from the store.
        row(list, "房产销售代表").findViewById(R.id.but_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(list, "房产销售代表"));
        assertEquals(null, serverRule.server.store().find("footprints", "title", "房产销售代表"));
    }

    @Test
    public void hotNewsShowTheirAgeAndOpenAsAPage() throws Exception {
        InformationListActivity a = open(InformationListActivity.class);
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "温州新一批人才房开始申请"));
        // Ages are shown relative to now: one item reads 1天前 and the other 一周前.
        assertTrue(shows(row(list, "温州新一批人才房开始申请"), "1天前"));
        assertTrue(shows(row(list, "冬季招聘会本周六举行"), "一周前"));
        assertTrue(clickText(list, "温州新一批人才房开始申请"));
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(openWebActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("热门资讯", it.getStringExtra("title"));
        // The url names the help page with pageType=3 and the news item's id 1.
        assertTrue(it.getStringExtra("openUrl").endsWith("about_help_page.html?pageType=3&id=1"));
        // Building the page from the recorded intent runs its start-up, so the WebView records the
        // url it loads.
        openWebActivity page = org.robolectric.Robolectric.buildActivity(openWebActivity.class, it).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(System.getProperty("wzdsb.server") + it.getStringExtra("openUrl").replaceFirst("^http://[^/]+", ""), loaded);
    }

    @Test
    public void settingsOfferANewerVersion() throws Exception {
        // versionsFind is cached as "0" before the screen opens; clicking the update row then
        // starts the prompt screen from the application context.
        SharedPreferencesCache.cacheSave("versionsFind", "0", RuntimeEnvironment.getApplication());
        com.zx.wzdsb.activity.found.SettingActivity a = open(com.zx.wzdsb.activity.found.SettingActivity.class);
        click(a, R.id.LinearLayout_up);
        // peek leaves the intent in place until the next line takes it; the prompt starts later,
        // so it is polled for.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(alertFullScreen.class.getName(), prompt.getComponent().getClassName());
        // Setting up the prompt screen shows the dialog whose title asks whether to upgrade.
        org.robolectric.Robolectric.buildActivity(alertFullScreen.class, prompt).setup();
        assertEquals("系统有更新，是否升级？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void dailyCheckIn() throws Exception {
        login("1", "0");
        // The greeting name comes from the cached key nicakname, spelled as the screen reads it.
        SharedPreferencesCache.cacheSave("nicakname", "张伟", RuntimeEnvironment.getApplication());
        SigninActivity a = open(SigninActivity.class);
        View root = a.getWindow().getDecorView();
        assertTrue(shows(root, "张伟"));
        // The streak reads 0 days before the click. One check-in raises it to 1, relabels the
        // button 已签到, stores one checkins row and later shows 175 points.
        assertTrue(shows(root, "你已连续签到0天"));
        click(a, R.id.dsb_SigninActivity_qd);
        waitFor(() -> shows(root, "你已连续签到1天") && shows(a.findViewById(R.id.dsb_SigninActivity_qd), "已签到"));
        assertEquals(1, serverRule.server.store().list("checkins").size());
        waitFor(() -> shows(a.findViewById(R.id.dsb_SigninActivity_yhjf), "175积分"));
        // A new screen asks the server again and shows the button as already checked in.
        SigninActivity again = open(SigninActivity.class);
        assertTrue(shows(again.findViewById(R.id.dsb_SigninActivity_qd), "已签到"));
    }

    @Test
    public void checkInOnceADayAndOnlyLoggedIn() throws Exception {
        // While logged out, the button reads 登录 and clicking it only starts the login screen.
        SigninActivity out = open(SigninActivity.class);
        assertTrue(shows(out.findViewById(R.id.dsb_SigninActivity_qd), "登录"));
        click(out, R.id.dsb_SigninActivity_qd);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("1", "0");
        // The row goes straight into the store without the screen, with vid "1", the same value as
        // the logged-in user id.
        Map<String, Object> done = new java.util.HashMap<>();
        done.put("vid", "1");
        serverRule.server.store().add("checkins", done); // checked in today on another phone
        SigninActivity a = open(SigninActivity.class);
        click(a, R.id.dsb_SigninActivity_qd);
        // The server refuses the second check-in with this toast, and the count stays at the one
        // row added by hand.
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverRule.server.store().list("checkins").size());
    }
}
