/*
 * Runs the company-account screens against the rule's local server. Each test logs in as a seeded
 * user, drives one screen, and checks shown rows, toasts and the server store. Helpers from
 * OldBrowseJobsTest open screens with extras and read list rows. The local helpers find a row by
 * its text, tick its checkbox and confirm alert dialogs. They also fake a gallery pick through the
 * Gallery provider and fake a pull-to-refresh gesture. The second login argument is "1" for
 * company users and "0" for persons.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.OldBrowseJobsTest.click;
import static com.zx.wzdsb.OldBrowseJobsTest.login;
import static com.zx.wzdsb.OldBrowseJobsTest.next;
import static com.zx.wzdsb.OldBrowseJobsTest.open;
import static com.zx.wzdsb.OldBrowseJobsTest.rows;
import static com.zx.wzdsb.OldPublishJobsTest.type;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.CheckBox;
import android.widget.GridView;

import com.common.SharedPreferencesCache;
import com.zx.wzdsb.activity.classification.ResumeInfoActivity;
import com.zx.wzdsb.activity.person.PointsExchangeActivity;
import com.zx.wzdsb.enterprise.accountManage.EnterpriseMessageManageActivity;
import com.zx.wzdsb.enterprise.accountManage.EnterpriseSendMessageActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseAddCompanyNewsActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseBusinessLicenseActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyImageActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyNewsActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyUserActivity;
import com.zx.wzdsb.enterprise.recruitmentManage.EnterpriseResumeActivity;
import com.zx.wzdsb.enterprise.recruitmentManage.EnterpriseSearchTalentActivity;
import com.zx.wzdsb.enterprise.recruitmentManage.PersonResumeActivity;
import com.zx.wzdsb.enterprise.recruitmentMeeting.EnterpriseRecruitmentDetailsActivity;
import com.zx.wzdsb.enterprise.recruitmentMeeting.EnterpriseReservationBoothActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseConsumptionDetailActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseGoldRuleActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** The older company-account screens: news, users, messages, resumes, job fairs, records, photos, profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CompanyJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Presses the positive button of the most recent AlertDialog, so it must be called right after
     * the click that shows the confirmation.
     */
    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The list's row showing the text. */
    static View row(ViewGroup list, String text) {
        // Only current child views are searched, so a row not laid out counts as missing; returns
        // null when none matches, so callers first wait with rows().
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    static EnterpriseCompanyNewsActivity news() {
        // Opened with pageType "1", the list is the editable one: rows carry checkboxes and
        // but_resume adds news.
        return open(EnterpriseCompanyNewsActivity.class, "title", "公司新闻", "pageType", "1");
    }

    @Test
    public void publishCompanyNewsThenDeleteSelected() throws Exception {
        login("2", "1");
        EnterpriseCompanyNewsActivity a = news();
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "年终房源特惠") && rows(list, "招聘置业顾问"));
        click(a, R.id.but_resume);
        EnterpriseAddCompanyNewsActivity add = next(a, EnterpriseAddCompanyNewsActivity.class);
        type(add, R.id.edit_news_title, "新春看房团");
        type(add, R.id.edit_news_info, "正月初八起免费接送看房。");
        click(add, R.id.but_save);
        yes();
        // Saving needs the confirmation before the editor finishes and the record appears in the
        // store.
        waitFor(add::isFinishing);
        Map<String, Object> n = serverRule.server.store().find("shopnews", "title", "新春看房团");
        // shopid must equal the logged-in company's id "2".
        assertEquals("2", n.get("shopid"));
        assertEquals("正月初八起免费接送看房。", n.get("content"));

        // A new list activity is opened to see the added news, rather than relying on the first
        // one to refresh.
        EnterpriseCompanyNewsActivity b = news();
        ViewGroup list2 = b.findViewById(R.id.mListView);
        waitFor(() -> rows(list2, "新春看房团") && rows(list2, "年终房源特惠"));
        ((CheckBox) row(list2, "年终房源特惠").findViewById(R.id.check_select)).setChecked(true);
        ((CheckBox) row(list2, "新春看房团").findViewById(R.id.check_select)).setChecked(true);
        // Deleting removes every ticked row after confirmation; the unticked row must survive both
        // on screen and in the store.
        click(b, R.id.but_resume2);
        yes();
        waitFor(() -> !rows(list2, "新春看房团") && !rows(list2, "年终房源特惠") && rows(list2, "招聘置业顾问"));
        assertNull(serverRule.server.store().find("shopnews", "title", "年终房源特惠"));
        assertNotNull(serverRule.server.store().find("shopnews", "title", "招聘置业顾问"));
    }

    @Test
    public void readingNewsCountsAClickAndItsEditIsStored() throws Exception {
        login("2", "1");
        EnterpriseCompanyNewsActivity a = news();
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "招聘置业顾问"));
        // Tapping the row's content area opens the same editor screen in view mode, with the text
        // box disabled.
        row(list, "招聘置业顾问").findViewById(R.id.LinearLayout_news).performClick();
        EnterpriseAddCompanyNewsActivity d = next(a, EnterpriseAddCompanyNewsActivity.class);
        Map<String, Object> n = serverRule.server.store().find("shopnews", "title", "招聘置业顾问");
        // Opening the news must raise its stored click count to "9".
        waitFor(() -> "9".equals(n.get("click")));
        assertEquals("诚聘置业顾问5名。", n.get("content"));
        assertFalse(d.findViewById(R.id.edit_news_info).isEnabled());
        // The first save tap, made while the text box is disabled, comes before typing; only the
        // second tap brings the confirmation that stores the edit.
        click(d, R.id.but_save);
        type(d, R.id.edit_news_info, "诚聘置业顾问8名。");
        click(d, R.id.but_save);
        yes();
        waitFor(d::isFinishing);
        assertEquals("诚聘置业顾问8名。", n.get("content"));
    }

    @Test
    public void newsNeedsATitleAndASelection() throws Exception {
        login("2", "1");
        EnterpriseCompanyNewsActivity a = news();
        waitFor(() -> rows(a.findViewById(R.id.mListView), "年终房源特惠"));
        click(a, R.id.but_resume2);
        // Deleting with nothing ticked is refused with a toast.
        assertEquals("至少选择一条数据", ShadowToast.getTextOfLatestToast());
        click(a, R.id.but_resume);
        EnterpriseAddCompanyNewsActivity add = next(a, EnterpriseAddCompanyNewsActivity.class);
        type(add, R.id.edit_news_info, "正文");
        click(add, R.id.but_save);
        // A missing title is caught before any confirmation: the toast appears and no AlertDialog
        // was ever shown in this test.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Shared start of the two review tests. It waits for both users, checks that one is still
     * unreviewed, and taps its review button. A dialog with positive and neutral choices is then
     * showing for the caller to answer.
     */
    static ViewGroup companyUsers(EnterpriseCompanyUserActivity a) throws Exception {
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "陈静") && rows(list, "张伟"));
        assertTrue(shows(row(list, "陈静"), "未审核"));
        row(list, "陈静").findViewById(R.id.but_examine).performClick();
        return list;
    }

    @Test
    public void approveAUserAttachedToTheCompany() throws Exception {
        login("2", "1");
        EnterpriseCompanyUserActivity a = open(EnterpriseCompanyUserActivity.class);
        ViewGroup list = companyUsers(a);
        yes();
        waitFor(() -> rows(list, "陈静") && shows(row(list, "陈静"), "审核通过"));
        // The approval is stored as approverflag "1" on the user's companyusers record.
        assertEquals("1", serverRule.server.store().find("companyusers", "nickname", "陈静").get("approverflag"));
    }

    @Test
    public void aRejectedUserIsListedAsRejectedWithoutReview() throws Exception {
        login("2", "1");
        EnterpriseCompanyUserActivity a = open(EnterpriseCompanyUserActivity.class);
        ViewGroup list = companyUsers(a);
        // The neutral button rejects the user; the row then reads as failed and loses its review
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> rows(list, "陈静") && shows(row(list, "陈静"), "审核未过"));
        assertFalse(row(list, "陈静").findViewById(R.id.but_examine).isShown());
        // The two filter buttons split the list: but_not_examine keeps the rejected user and drops
        // the approved one, and but_examine does the reverse.
        click(a, R.id.but_not_examine);
        waitFor(() -> rows(list, "陈静") && !rows(list, "张伟"));
        click(a, R.id.but_examine);
        waitFor(() -> rows(list, "张伟") && !rows(list, "陈静"));
    }

    @Test
    public void readReceivedMessagesAndReply() throws Exception {
        login("1", "0");
        EnterpriseMessageManageActivity a = open(EnterpriseMessageManageActivity.class);
        ViewGroup list = a.findViewById(R.id.mListView);
        // but_examine here shows received messages, each with a sender line and its body.
        click(a, R.id.but_examine);
        waitFor(() -> rows(list, "面试通知") && rows(list, "发送人：李娜"));
        assertTrue(rows(list, "请明天上午到店面试。"));
        // The reply button of a received row opens the send screen.
        row(list, "面试通知").findViewById(R.id.but_send).performClick();
        EnterpriseSendMessageActivity s = next(a, EnterpriseSendMessageActivity.class);
        type(s, R.id.edit_news_title, "回复：面试通知");
        type(s, R.id.edit_news_info, "好的，准时到。");
        click(s, R.id.but_save);
        yes();
        waitFor(s::isFinishing);
        Map<String, Object> m = serverRule.server.store().find("messages", "title", "回复：面试通知");
        // The reply must go from the logged-in user "1" back to user "2".
        assertEquals("1", m.get("createuserid"));
        assertEquals("2", m.get("receiveuserid"));
        // but_all lists the sent reply with a recipient line; sent rows carry no reply button, and
        // the received body is no longer listed.
        click(a, R.id.but_all);
        waitFor(() -> rows(list, "回复：面试通知") && rows(list, "接收人：李娜"));
        assertFalse(rows(list, "请明天上午到店面试。"));
        assertFalse(row(list, "回复：面试通知").findViewById(R.id.but_send).isShown());
    }

    @Test
    public void aMessageNeedsATitleAndText() throws Exception {
        // Opened directly with sender and receiver ids and no login; a title without text is
        // refused before any confirmation.
        EnterpriseSendMessageActivity s = open(EnterpriseSendMessageActivity.class, "title", "发送站内信", "S_userid", "1", "R_userid", "2");
        type(s, R.id.edit_news_title, "你好");
        click(s, R.id.but_save);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Ticks the row's checkbox; the row must already be laid out, since row() returns null
     * otherwise.
     */
    static void check(ViewGroup list, String text) {
        ((CheckBox) row(list, text).findViewById(R.id.checkBox_select)).setChecked(true);
    }

    @Test
    public void employerMarksAReceivedResumeViewedAndOpensIt() throws Exception {
        login("2", "1");
        // type "0" lists received resumes only, so the downloaded one must be absent.
        EnterpriseResumeActivity a = open(EnterpriseResumeActivity.class, "title", "收到的简历", "type", "0");
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "前端开发工程师") && rows(list, "[未查看]"));
        assertTrue(rows(list, "学历：本科"));
        assertFalse(rows(list, "销售岗位求职"));
        check(list, "前端开发工程师");
        // Here but_resume marks the ticked resumes as viewed; the label changes and the stored
        // unread field becomes "1".
        click(a, R.id.but_resume);
        yes();
        waitFor(() -> rows(list, "[已查看]"));
        assertEquals("1", serverRule.server.store().find("shopresumes", "Rid", "1").get("unread"));
        row(list, "前端开发工程师").findViewById(R.id.LinearLayout_info).performClick();
        // The resume screen gets id "2" through its extras, while the marked shopresumes record is
        // the one with Rid "1".
        assertEquals("2", next(a, ResumeInfoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void aDownloadedResumeGoesToTheTalentPoolAndIsDeletedThere() throws Exception {
        login("2", "1");
        // type "1" lists downloaded resumes. Its but_resume moves the ticked ones into the talent
        // pool, type "4", where the same button deletes them from the store.
        EnterpriseResumeActivity a = open(EnterpriseResumeActivity.class, "title", "已下载简历", "type", "1");
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "销售岗位求职"));
        check(list, "销售岗位求职");
        click(a, R.id.but_resume);
        yes();
        waitFor(() -> !rows(list, "销售岗位求职"));
        EnterpriseResumeActivity pool = open(EnterpriseResumeActivity.class, "title", "企业人才库", "type", "4");
        ViewGroup list2 = pool.findViewById(R.id.mListView);
        waitFor(() -> rows(list2, "销售岗位求职"));
        check(list2, "销售岗位求职");
        click(pool, R.id.but_resume);
        yes();
        waitFor(() -> !rows(list2, "销售岗位求职"));
        assertNull(serverRule.server.store().find("shopresumes", "Rid", "2"));
    }

    @Test
    public void jobSeekerSeesWhereTheResumeWentAndDeletesIt() throws Exception {
        login("4", "0");
        PersonResumeActivity a = open(PersonResumeActivity.class, "title", "已投简历", "type", "0");
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "已投公司名称:温州安居房产经纪有限公司"));
        // Tapping the row opens the company's profile with userid "2"; ticking and confirming then
        // withdraws the resume, removing its Rid "1" record.
        row(list, "温州安居房产经纪有限公司").findViewById(R.id.LinearLayout_info).performClick();
        assertEquals("2", next(a, EnterpriseCompanyInfoActivity.class).getIntent().getStringExtra("userid"));
        check(list, "温州安居房产经纪有限公司");
        click(a, R.id.but_resume);
        yes();
        waitFor(() -> !rows(list, "温州安居房产经纪有限公司"));
        assertNull(serverRule.server.store().find("shopresumes", "Rid", "1"));
    }

    /**
     * The row's booking button; its label and enabled state carry the booth state, as the tests
     * below show.
     */
    static Button booking(ViewGroup list, String fair) {
        return row(list, fair).findViewById(R.id.but_isSchedule);
    }

    @Test
    public void bookAJobFairBoothAndReadTheFair() throws Exception {
        login("2", "1");
        EnterpriseReservationBoothActivity a = open(EnterpriseReservationBoothActivity.class, "title", "招聘会", "pageType", "1");
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "冬季人才招聘会") && rows(list, "会场地址：温州国际会展中心"));
        assertEquals("预定", booking(list, "冬季人才招聘会").getText().toString());
        // An open fair shows 预定; booking it after confirmation stores a booth linking company "2"
        // to fair "1".
        booking(list, "冬季人才招聘会").performClick();
        yes();
        waitFor(() -> "预订成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", serverRule.server.store().find("booths", "shopid", "2").get("ZPHid"));
        row(list, "冬季人才招聘会").findViewById(R.id.LinearLayout_info).performClick();
        View d = next(a, EnterpriseRecruitmentDetailsActivity.class).getWindow().getDecorView();
        // The detail screen loads the fair's click count and booth line.
        waitFor(() -> rows(d, "点击次数：231") && rows(d, "展位数量："));
        assertTrue(rows(d, "百余家企业现场招聘。"));
    }

    @Test
    public void cancelMyBookingButNotBookAnExpiredFair() throws Exception {
        login("5", "1");
        EnterpriseReservationBoothActivity a = open(EnterpriseReservationBoothActivity.class, "title", "招聘会", "pageType", "1");
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "秋季校园招聘会"));
        // For user "5" the expired fair's button reads 已过期 and is disabled, so it cannot be
        // booked.
        assertEquals("已过期", booking(list, "秋季校园招聘会").getText().toString());
        assertFalse(booking(list, "秋季校园招聘会").isEnabled());

        // pageType "2" lists only this company's bookings, and there the same button cancels; the
        // booth table must be empty afterwards.
        EnterpriseReservationBoothActivity mine = open(EnterpriseReservationBoothActivity.class, "title", "我的预定", "pageType", "2");
        ViewGroup list2 = mine.findViewById(R.id.mListView);
        waitFor(() -> rows(list2, "冬季人才招聘会"));
        assertFalse(rows(list2, "秋季校园招聘会"));
        booking(list2, "冬季人才招聘会").performClick();
        yes();
        waitFor(() -> !rows(list2, "冬季人才招聘会"));
        assertTrue(serverRule.server.store().list("booths").isEmpty());
    }

    @Test
    public void balanceAndPointsRecords() throws Exception {
        login("2", "1");
        // An empty changeType lists every kind of record. A type of "0" lists points records only,
        // so the resume-download entry must be missing there.
        EnterpriseConsumptionDetailActivity a = open(EnterpriseConsumptionDetailActivity.class, "title", "消费明细", "changeType", "");
        View list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "充值") && rows(list, "简历下载") && rows(list, "每日签到"));
        EnterpriseConsumptionDetailActivity points = open(EnterpriseConsumptionDetailActivity.class, "title", "消费明细", "type", "0");
        View list2 = points.findViewById(R.id.mListView);
        waitFor(() -> rows(list2, "每日签到"));
        assertFalse(rows(list2, "简历下载"));
        // The title bar's function button leads to recharging.
        click(points, R.id.dsb_title1_gn);
        assertEquals(EnterpriseRechargeActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsRulesAndTheBalance() throws Exception {
        login("2", "1");
        // The balance comes from the cached "gold" value, written before the screen opens so it
        // shows "80".
        SharedPreferencesCache.cacheSave("gold", "80", RuntimeEnvironment.getApplication());
        EnterpriseGoldRuleActivity a = open(EnterpriseGoldRuleActivity.class);
        waitFor(() -> shows(a.findViewById(R.id.txt_gold_rule), "每日签到可获得金币"));
        assertTrue(shows(a.findViewById(R.id.txt_money_sum), "80") && shows(a.findViewById(R.id.txt_money_sum), "余额"));
        click(a, R.id.txt_recharge);
        assertEquals(EnterpriseRechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PointsExchangeActivity p = open(PointsExchangeActivity.class);
        // Typing waits for loading to finish; entering 2 must then show that 20 points are needed.
        waitFor(() -> p.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        type(p, R.id.edit_money_sum, "2");
        assertTrue(shows(p.findViewById(R.id.dsb_tswz), "需要20积分"));
    }

    /** The position of the list's first row showing the text, or -1. */
    static int at(ViewGroup list, String text) {
        // Returns a child index among laid-out rows, so -1 also means the row is not laid out yet.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return i;
        return -1;
    }

    @Test
    public void searchTalentsWithTheirEducationNewestFirst() throws Exception {
        login("2", "1");
        EnterpriseSearchTalentActivity a = open(EnterpriseSearchTalentActivity.class);
        ViewGroup list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "学历：大专") && rows(list, "工作经验:1-3年") && rows(list, "学历：本科"));
        // The default newest-first order puts the sales resume above the front-end one.
        assertTrue(at(list, "销售岗位求职") < at(list, "前端开发工程师"));
        ((Spinner) a.findViewById(R.id.spinner_order)).setSelection(1);
        // Spinner item 1 must reverse the two; the >= 0 check is needed because a missing row
        // gives -1, which would satisfy the < comparison.
        waitFor(() -> at(list, "前端开发工程师") >= 0 && at(list, "前端开发工程师") < at(list, "销售岗位求职"));
    }

    /** The gallery: answers the picked picture's file path under "_data". */
    public static class Gallery extends ContentProvider {
        /**
         * Set before the query; every query answers with this one path, whatever the URI.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Projection, selection and order are ignored; the cursor always has one row with the
            // path under _data.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void pickFromGallery(Activity a) throws Exception {
        click(a, R.id.but_select_photo);
        // In the photo source dialog the negative button is the gallery choice, which the
        // GET_CONTENT check below confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog click's queued work run, so the activity start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File f = File.createTempFile("shop", ".jpg");
        // The file holds five bytes, the length the upload tests expect the server to receive.
        Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        Gallery.path = f.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    /**
     * pageType "1" is the licence form and "2" the company-photo form; both share the photo picker
     * and send button.
     */
    static EnterpriseBusinessLicenseActivity license(String title, String pageType) {
        return open(EnterpriseBusinessLicenseActivity.class, "title", title, "pageType", pageType);
    }

    @Test
    public void submitTheBusinessLicenceForReview() throws Exception {
        login("5", "1");
        EnterpriseBusinessLicenseActivity a = license("营业执照", "1");
        // For user "5" the form takes a number and one picked photo, listed as a single grid item.
        type(a, R.id.edit_license_num, "91330300MA0001");
        pickFromGallery(a);
        assertEquals(1, ((GridView) a.findViewById(R.id.myGridView)).getAdapter().getCount());
        click(a, R.id.but_send);
        yes();
        // After confirmation the state text turns to pending. The stored ocerts record holds the
        // number, state "0" and the uploaded file's five bytes.
        waitFor(() -> shows(a.findViewById(R.id.txt_license_state), "认证中，请耐心等待……"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> c = serverRule.server.store().find("ocerts", "userid", "5");
        assertEquals("91330300MA0001", c.get("certificationcode"));
        assertEquals("0", c.get("state"));
        assertEquals(5, serverRule.server.uploaded((String) c.get("img")).length);
    }

    @Test
    public void aLicenceNeedsItsNumberAndIsSentOnce() throws Exception {
        login("5", "1");
        EnterpriseBusinessLicenseActivity a = license("营业执照", "1");
        click(a, R.id.but_send);
        // Sending without a number is refused; user "2", already approved, cannot even start
        // picking a photo.
        assertEquals("营业执照注册号不能为空！", ShadowToast.getTextOfLatestToast());
        login("2", "1");
        EnterpriseBusinessLicenseActivity b = license("营业执照", "1");
        waitFor(() -> shows(b.findViewById(R.id.txt_license_state), "恭喜您认证通过！"));
        click(b, R.id.but_select_photo);
        assertEquals("你已提交过申请，无需再提交", ShadowToast.getTextOfLatestToast());
    }

    static void pull(View v) {
        // Down at y 10, moves to 60 and 400, up at 400, all at x 50 with times of 0: a 390-pixel
        // downward drag that the refresh test relies on.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
    }

    @Test
    public void uploadACompanyPhotoThatTheAlbumShowsOnRefresh() throws Exception {
        login("2", "1");
        EnterpriseCompanyImageActivity album = open(EnterpriseCompanyImageActivity.class, "title", "公司图片", "userid", "2");
        GridView grid = album.findViewById(R.id.mygridview);
        // The album opened first lists the two seeded photos; the upload happens on another
        // screen.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        EnterpriseBusinessLicenseActivity a = license("公司图片", "2");
        pickFromGallery(a);
        click(a, R.id.but_send);
        yes();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String path = (String) serverRule.server.store().find("oimages", "userid", "2").get("ppath");
        assertEquals(5, serverRule.server.uploaded(path).length);
        // Pulling the album refreshes it, after which it must list three photos.
        pull(album.findViewById(R.id.main_pull_refresh_spaceview));
        waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    static EnterpriseCompanyInfoActivity profile(String userid) throws Exception {
        EnterpriseCompanyInfoActivity a = open(EnterpriseCompanyInfoActivity.class, "title", "公司", "userid", userid);
        // but_news becoming visible marks the profile as loaded; both profile tests wait for it.
        waitFor(() -> a.findViewById(R.id.but_news).isShown());
        return a;
    }

    @Test
    public void visitorSeesTheCompanyProfileItsNewsAndPhotos() throws Exception {
        login("1", "0");
        EnterpriseCompanyInfoActivity a = profile("2");
        View root = a.getWindow().getDecorView();
        assertTrue(shows(root, "温州安居房产经纪有限公司"));
        assertTrue(shows(root, "工作地址：温州市鹿城区解放路88号"));
        assertTrue(shows(root, "公司规模：50-100人"));
        assertTrue(shows(root, "是否已认证：营业执照认证"));
        assertTrue(shows(root, "专业从事二手房买卖、租赁。"));
        assertTrue(a.findViewById(R.id.img2).isShown());
        assertFalse(a.findViewById(R.id.img3).isShown());
        click(a, R.id.but_news);
        EnterpriseCompanyNewsActivity news = next(a, EnterpriseCompanyNewsActivity.class);
        ViewGroup list = news.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "年终房源特惠"));
        // Opened from a visitor's profile, news rows have no checkboxes and there is no add
        // button; the album likewise hides its edit link.
        assertFalse(row(list, "年终房源特惠").findViewById(R.id.check_select).isShown());
        assertFalse(news.findViewById(R.id.but_resume).isShown());
        click(a, R.id.but_photo);
        EnterpriseCompanyImageActivity album = next(a, EnterpriseCompanyImageActivity.class);
        waitFor(() -> ((GridView) album.findViewById(R.id.mygridview)).getAdapter().getCount() == 2);
        assertFalse(album.findViewById(R.id.txt_edit).isShown());
    }

    @Test
    public void aPersonsProfileOpensTheirResumeIfAny() throws Exception {
        login("2", "1");
        EnterpriseCompanyInfoActivity a = profile("3");
        // For a person's profile, but_news is relabelled 简历 and photos are hidden. It opens the
        // resume with id "1"; a person without a resume gets a toast instead.
        assertTrue(shows(a.findViewById(R.id.but_news), "简历"));
        assertFalse(a.findViewById(R.id.but_photo).isShown());
        click(a, R.id.but_news);
        assertEquals("1", next(a, ResumeInfoActivity.class).getIntent().getStringExtra("id"));
        EnterpriseCompanyInfoActivity b = profile("1");
        click(b, R.id.but_news);
        assertEquals("此用户没有创建简历", ShadowToast.getTextOfLatestToast());
    }
}
