/*
 * Drives the older publishing screens end to end under Robolectric, against the test server held
 * by the ServerRule: it logs in, fills forms, answers list pickers and reads the records the
 * server stored. The two pick helpers carry a picker's chosen row back to the form that started
 * it. editFromMyPosts walks the my-posts list to the edit intent of a given post, and the tests
 * reuse both. Each test starts with a login. Most checks look in the server store only after a
 * form has finished, rather than trusting what the screen shows.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.OldBrowseJobsTest.click;
import static com.zx.wzdsb.OldBrowseJobsTest.clickText;
import static com.zx.wzdsb.OldBrowseJobsTest.login;
import static com.zx.wzdsb.OldBrowseJobsTest.open;
import static com.zx.wzdsb.OldBrowseJobsTest.rows;
import static com.zx.wzdsb.OldBrowseJobsTest.tab;
import static com.zx.wzdsb.ServerRule.waitFor;
import static com.zx.wzdsb.ServerRule.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.activity.IndexActivity;
import com.zx.wzdsb.activity.issue.HouseConfigurationActivity;
import com.zx.wzdsb.activity.issue.InputActivity;
import com.zx.wzdsb.activity.issue.RecruitmentIssueActivity;
import com.zx.wzdsb.activity.issue.house.HouseUsedIssueActivity;
import com.zx.wzdsb.activity.person.IssueResumeActivity;
import com.zx.wzdsb.activity.person.MyIssueActivity;
import com.zx.wzdsb.activity.person.ResumeListActivity;
import com.zx.wzdsb.enterprise.EnterpriseManageActivity;
import com.zx.wzdsb.enterprise.companyInfo.EnterpriseCompanyInfoChangeActivity;
import com.zx.wzdsb.enterprise.serviceCentre.EnterpriseRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

/** The older screens' publishing jobs: listings, resumes, the company hub. */
@RunWith(RobolectricTestRunner.class)
public class OldPublishJobsTest {
    /**
     * JUnit makes a new test instance, and with it a new rule, for every test method; the
     * assertions read what the forms sent from this rule's server store.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Sets the text directly on the view without key events; a view that is not a TextView fails
     * the cast, and a missing id gives a null that fails on setText.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Opens the picker the view starts, picks the row showing the text and hands its answer back. */
    static Activity pick(Activity form, Intent request, String row) throws Exception {
        // The picker is built from the class named in the request and is given that same intent,
        // so it sees the extras the form put there, such as the list code.
        Activity p = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        // The rows fill in later, so the helper waits until the list shows the wanted text before
        // it clicks it.
        waitFor(() -> rows(p.findViewById(R.id.mylist), row));
        assertTrue(clickText(p.findViewById(R.id.mylist), row));
        // With a null form the caller delivers the result itself, as the category test does for
        // its tab fragment; otherwise the picker's result code and data go back to the form as the
        // answer to the same request.
        if (form != null) shadowOf(form).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // Running the main looper lets the form finish any work it posted while handling the
        // result before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the caller must not have taken the
     * picker's intent already.
     */
    static Activity pick(Activity form, int view, String row) throws Exception {
        click(form, view);
        return pick(form, shadowOf(form).getNextStartedActivity(), row);
    }

    @Test
    public void publishAUsedHouseThatShowsInMyPosts() throws Exception {
        login("1", "0");
        IndexActivity home = open(IndexActivity.class);
        click(home, R.id.dsb_tail_fb);
        tab(home, 2).findViewById(R.id.dsb_issuefragment_ptfb).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        Activity top = pick(null, request, "房产");
        // The second-level picker is started by the first-level one, so its answer goes back to
        // the first picker, whose own result is then handed to the tab below.
        Activity sub = pick(top, shadowOf(top).getNextStartedActivity(), "二手房出售");
        // both levels' requests are alike to Robolectric's result lookup, so the tab gets the answer as its host hands it on
        home.getSupportFragmentManager().getFragments().get(2).onActivityResult(0, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The tab answers the chosen category by starting the form for it; the intent is kept so
        // the form is built with the category's extras.
        Intent formIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseUsedIssueActivity.class.getName(), formIntent.getComponent().getClassName());
        assertTrue(sub.isFinishing());

        HouseUsedIssueActivity form = Robolectric.buildActivity(HouseUsedIssueActivity.class, formIntent).setup().get();
        type(form, R.id.dsb_HouseIssueActivity_bt, "龙湾永中两室一厅出售");
        type(form, R.id.dsb_HouseIssueActivity_je, "120");
        type(form, R.id.dsb_HouseIssueActivity_lc1, "18");
        type(form, R.id.dsb_HouseIssueActivity_lc2, "9");
        type(form, R.id.dsb_HouseIssueActivity_mj, "86");
        // Decoration comes from a picker, not from typing; the record later holds both the chosen
        // text and a separate coded value for it.
        pick(form, R.id.dsb_HouseIssueActivity_zx, "精装");
        click(form, R.id.dsb_HouseIssueActivity_rrr6); // the decoration arrow opens the decoration choices too
        // The code extra tells the picker which list to show, so checking it proves the arrow
        // opens the same list as the field.
        assertEquals("decoration", shadowOf(form).getNextStartedActivity().getStringExtra("code"));
        pick(form, R.id.dsb_RecruitmentIssueActivity_xzqy, "龙湾区");
        type(form, R.id.dsb_HouseIssueActivity_dz, "龙湾区永中街道");
        type(form, R.id.dsb_HouseIssueActivity_ms, "南北通透");
        type(form, R.id.dsb_HouseIssueActivity_lxr, "张伟");
        type(form, R.id.dsb_HouseIssueActivity_lxdh, "13800000001");
        click(form, R.id.dsb_HouseIssueActivity_jj);
        // The configuration screen is built from its own request intent, so the result it returns
        // can be matched back to that request in the form.
        Intent pz = shadowOf(form).getNextStartedActivity();
        HouseConfigurationActivity conf = Robolectric.buildActivity(HouseConfigurationActivity.class, pz).setup().get();
        click(conf, R.id.dsb_HouseConfigurationActivity_kd);
        click(conf, R.id.dsb_HouseConfigurationActivity_kt);
        click(conf, R.id.dsb_title1_gn);
        shadowOf(form).receiveResult(pz, shadowOf(conf).getResultCode(), shadowOf(conf).getResultIntent());
        click(form, R.id.dsb_HouseIssueActivity_fb);
        // The form finishes only after the submit round trip, so the record is looked up by its
        // title once that has happened.
        waitFor(form::isFinishing);
        Map<String, Object> r = serverRule.server.store().find("infos", "title", "龙湾永中两室一厅出售");
        // Ten comma-separated flags, with the first and the seventh set to 1 after the two toggles
        // were tapped above.
        assertEquals("1,0,0,0,0,0,1,0,0,0", r.get("furniture"));
        assertEquals("1", r.get("userid"));
        // The stored code is the second-level category's code, while categorynames joins both
        // level names with a slash.
        assertEquals("fcesfcs", r.get("code"));
        assertEquals("龙湾区", r.get("areaname"));
        assertEquals("房产/二手房出售", r.get("categorynames"));
        assertEquals("精装", r.get("decoration"));
        assertEquals("decoration3", r.get("decoration1"));

        // The edit is reached through my posts as a user would reach it, and the intent has to
        // carry the stored record's id.
        Intent it = editFromMyPosts("1", "龙湾永中两室一厅出售", HouseUsedIssueActivity.class, r.get("id"));
        HouseUsedIssueActivity edit = Robolectric.buildActivity(HouseUsedIssueActivity.class, it).setup().get();
        // Waiting for the stored title to appear shows the edit form loaded the existing post
        // before it is submitted again.
        waitFor(() -> shows(edit.findViewById(R.id.dsb_HouseIssueActivity_bt), "龙湾永中两室一厅出售"));
        click(edit, R.id.dsb_HouseIssueActivity_fb);
        waitFor(edit::isFinishing);
        assertEquals("房产/二手房出售", r.get("categorynames")); // the edit form has no category names to send
    }

    /** My posts show the post; its menu's edit opens the post's own form on it. */
    static Intent editFromMyPosts(String user, String title, Class<?> form, Object id) throws Exception {
        // The extras are passed to the open helper as name and value pairs: a title, the user
        // whose posts are listed, and a mode flag.
        MyIssueActivity mine = open(MyIssueActivity.class, "title", "发布管理", "userid", user, "isDo", "1");
        ViewGroup list = mine.findViewById(R.id.mListView);
        waitFor(() -> rows(list, title));
        View row = null;
        // If several rows show the title, the last one in child order is used.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), title)) row = list.getChildAt(i);
        // The row's menu is opened first, and the edit entry is tapped after it.
        row.findViewById(R.id.dsb_MyIssueActivity_djcd).performClick();
        row.findViewById(R.id.dsb_MyIssueActivity_xgan).performClick();
        Intent it = shadowOf(mine).getNextStartedActivity();
        assertEquals(form.getName(), it.getComponent().getClassName());
        // The id extra is compared as a string, so callers pass the id in the form it has in the
        // stored record.
        assertEquals(id, it.getStringExtra("id"));
        return it;
    }

    @Test
    public void myPostsHoldVacanciesToo() throws Exception {
        login("2", "1");
        // This first call only checks that a vacancy's edit opens the recruitment form with id 1;
        // the list is then opened again, fresh, for the delete.
        editFromMyPosts("2", "房产销售代表", RecruitmentIssueActivity.class, "1");
        MyIssueActivity mine = open(MyIssueActivity.class, "title", "发布管理", "userid", "2", "isDo", "1");
        ViewGroup list = mine.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "房产销售代表"));
        View row = OldListingJobsTest.row(list, "房产销售代表");
        row.findViewById(R.id.dsb_MyIssueActivity_djcd).performClick();
        // Delete asks for confirmation through an alert dialog; only its positive button sends the
        // request.
        row.findViewById(R.id.dsb_MyIssueActivity_scnn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store is checked only after the success toast, so the delete request has completed
        // by then.
        waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(serverRule.server.store().get("positions", "1"));
    }

    @Test
    public void publishingRefusesAnEmptyTitle() throws Exception {
        login("1", "0");
        // The form is opened straight with its category extras, skipping the pickers.
        HouseUsedIssueActivity form = open(HouseUsedIssueActivity.class, "code", "fcesfcs", "name", "二手房出售", "title1", "房产");
        type(form, R.id.dsb_HouseIssueActivity_je, "120");
        // With no title, submit stops at a toast, so no record with the typed price reaches the
        // store.
        click(form, R.id.dsb_HouseIssueActivity_fb);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertNull(serverRule.server.store().find("infos", "price", "120"));
    }

    @Test
    public void createMyResume() throws Exception {
        login("3", "0");
        ResumeListActivity list = open(ResumeListActivity.class);
        // Waiting for an existing resume row shows the list has loaded before the add button is
        // used.
        waitFor(() -> rows(list.findViewById(R.id.mListView2), "王磊"));
        click(list, R.id.dsb_gnwz);
        IssueResumeActivity form = Robolectric.buildActivity(IssueResumeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(form, R.id.dsb_IssueResumeActivity_bt, "Java开发求职");
        type(form, R.id.dsb_IssueResumeActivity_xm, "王磊");
        pick(form, R.id.dsb_IssueResumeActivity_xl, "本科");
        pick(form, R.id.dsb_IssueResumeActivity_zy, "技术");
        pick(form, R.id.dsb_IssueResumeActivity_yx, "8000以上");
        pick(form, R.id.dsb_IssueResumeActivity_jy, "3-5年");
        // The resume form uses the recruitment form's id for its area field.
        pick(form, R.id.dsb_RecruitmentIssueActivity_xzqy, "龙湾区");
        click(form, R.id.dsb_IssueResumeActivity_jj);
        // The skills text is typed in a separate input screen that is opened for a result and
        // handed back to the form.
        Intent input = shadowOf(form).getNextStartedActivity();
        InputActivity in = Robolectric.buildActivity(InputActivity.class, input).setup().get();
        type(in, R.id.dsb_InputActivity_nr, "五年Java后端经验");
        click(in, R.id.dsb_title1_gn);
        shadowOf(form).receiveResult(input, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
        type(form, R.id.dsb_IssueResumeActivity_lxdh, "13800000003");
        click(form, R.id.dsb_IssueResumeActivity_fb);
        waitFor(form::isFinishing);
        Map<String, Object> r = serverRule.server.store().find("oresumes", "resumename", "Java开发求职");
        assertEquals("3", r.get("userid"));
        // The stored code follows the chosen job type, and education is stored as a code, not as
        // the chosen text.
        assertEquals("dsb_js", r.get("code"));
        assertEquals("education4", r.get("education"));
        assertEquals("龙湾区", r.get("areaname"));
        assertEquals("五年Java后端经验", r.get("skillspecialty"));
    }

    @Test
    public void aResumeNeedsItsEducation() throws Exception {
        login("3", "0");
        IssueResumeActivity form = open(IssueResumeActivity.class, "id", "0");
        type(form, R.id.dsb_IssueResumeActivity_bt, "Java开发求职");
        type(form, R.id.dsb_IssueResumeActivity_xm, "王磊");
        // Title and name are filled but education is not, so submit stops at the education toast.
        click(form, R.id.dsb_IssueResumeActivity_fb);
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the company hub from a bundle holding a title and an int page type; the tests below
     * use 6 for company management and 5 for the service centre.
     */
    static EnterpriseManageActivity hub(String title, int pageType) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putInt("pageType", pageType);
        return Robolectric.buildActivity(EnterpriseManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterpriseManageActivity.class).putExtras(b)).setup().get();
    }

    @Test
    public void companyHubEditsTheCompanyInfo() throws Exception {
        login("2", "1");
        // Page type 6 shows the company-info entry but not the recharge entry.
        EnterpriseManageActivity h = hub("公司管理", 6);
        assertTrue(shows(h.getWindow().getDecorView(), "公司基本信息"));
        assertFalse(shows(h.getWindow().getDecorView(), "服务充值"));
        click(h, R.id.but_company_basic_info);
        EnterpriseCompanyInfoChangeActivity a = Robolectric.buildActivity(EnterpriseCompanyInfoChangeActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        // The form loads the company from the server; waiting for the introduction makes sure
        // loading has finished before anything is edited.
        waitFor(() -> shows(a.findViewById(R.id.edit_introduce), "专业从事二手房买卖、租赁。"));
        assertEquals("民营企业", ((TextView) a.findViewById(R.id.txt_shoptype)).getText().toString());
        // A malformed address is refused with a toast on save, before any dialog appears.
        type(a, R.id.edit_relationemail, "bad-mail");
        click(a, R.id.but_save);
        assertEquals("错误的邮箱地址", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edit_relationemail, "hr@anju.example");
        type(a, R.id.edit_introduce, "二手房、租赁与新房代理");
        click(a, R.id.but_save);
        // A valid save asks for confirmation first, and the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> c = serverRule.server.store().find("ocompanies", "userid", "2");
        assertEquals("二手房、租赁与新房代理", c.get("introduce"));
        assertEquals("hr@anju.example", c.get("relationemail"));
        // The shop type is stored as its code, while the form shows it as text.
        assertEquals("1", c.get("shoptype"));
    }

    @Test
    public void rechargeIsUnpaidUnlessTheBillingAnswersPaid() throws Exception {
        login("2", "1");
        EnterpriseManageActivity h = hub("服务中心", 5);
        click(h, R.id.but_service_recharge);
        Intent it = shadowOf(h).getNextStartedActivity();
        EnterpriseRechargeActivity a = Robolectric.buildActivity(EnterpriseRechargeActivity.class, it).setup().get();
        type(a, R.id.edit_recharge_money, "100");
        // With no test result set, the billing answer is not paid, so the attempt ends in a
        // failure toast and the screen stays open.
        click(a, R.id.but_recharge);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertFalse(a.isFinishing());
        try {
            // The billing test result is static state, so it is set only inside this try block and
            // cleared in finally to keep it out of later tests.
            BCPay.setTestResult(BCPayResult.RESULT_SUCCESS);
            click(a, R.id.but_recharge);
            waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(a.isFinishing());
        } finally {
            BCPay.setTestResult(null);
        }
    }
}
