/*
 * Fills in the older posting forms for vacancies, home and business services and newspaper
 * notices. Each test submits a form, checks the row the submit stored in ServerRule's store, and
 * then reopens the post to see it rendered. Forms hand off to sub-screens for long text, labels
 * and categories. Robolectric only records those starts, so each sub-screen is built from the
 * recorded intent and driven, and its result code and intent are passed back with receiveResult,
 * followed by an idle main looper. Validation cases assert the refusing toast straight after the
 * click.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.OldBrowseJobsTest.click;
import static com.zx.wzdsb.OldBrowseJobsTest.clickText;
import static com.zx.wzdsb.OldBrowseJobsTest.login;
import static com.zx.wzdsb.OldBrowseJobsTest.next;
import static com.zx.wzdsb.OldBrowseJobsTest.open;
import static com.zx.wzdsb.OldBrowseJobsTest.rows;
import static com.zx.wzdsb.OldPublishJobsTest.pick;
import static com.zx.wzdsb.OldPublishJobsTest.type;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalneria.control.timessquare.CalendarCellView;
import com.jalneria.control.timessquare.CalendarPickerView;
import com.zx.wzdsb.activity.classification.RecruitmentInfoActivity;
import com.zx.wzdsb.activity.classification.housekeeping.HousekeepingActivity;
import com.zx.wzdsb.activity.issue.AdvertisedIssueActivity;
import com.zx.wzdsb.activity.issue.AdvertisedIssueInfoActivity;
import com.zx.wzdsb.activity.issue.BusinessServicesIssueActivity;
import com.zx.wzdsb.activity.issue.HouseholdServiceIssueActivity;
import com.zx.wzdsb.activity.issue.InputActivity;
import com.zx.wzdsb.activity.issue.RecruitmentIssueActivity;
import com.zx.wzdsb.activity.issue.SelectLabelActivity;
import com.zx.wzdsb.activity.person.MyIssueActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/** The older posting screens' jobs: vacancies, home services, newspaper ads. */
@RunWith(RobolectricTestRunner.class)
public class OldPostingJobsTest {
    /**
     * JUnit applies a rule only when it is held in a public field; every test reads the stored
     * rows through it.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Types the text into the long-text screen the view opens and hands it back. */
    static void input(Activity form, int view, String text) {
        // The click must come right before getNextStartedActivity so that the recorded intent is
        // the input screen's request.
        click(form, view);
        Intent it = shadowOf(form).getNextStartedActivity();
        // setup drives the input screen through its start-up, so its text field exists before
        // typing.
        InputActivity in = Robolectric.buildActivity(InputActivity.class, it).setup().get();
        type(in, R.id.dsb_InputActivity_nr, text);
        // dsb_title1_gn confirms the text and sets the result that is read next.
        click(in, R.id.dsb_title1_gn);
        // Passing the same intent back lets the form match the result to its request.
        shadowOf(form).receiveResult(it, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
        // Idling runs the form's result handling, so the text is in place before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the post from my posts and the screen its row opens. */
    static <T extends Activity> T fromMyPosts(String user, String title, Class<T> c) throws Exception {
        // My posts is opened for the given user with isDo "1". The title is awaited because the
        // list fills after the server answers, and a title that never appears fails here or at the
        // clickText assertion.
        MyIssueActivity mine = open(MyIssueActivity.class, "title", "我的发布", "userid", user, "isDo", "1");
        View list = mine.findViewById(R.id.mListView);
        waitFor(() -> rows(list, title));
        assertTrue(clickText(list, title));
        return next(mine, c);
    }

    @Test
    public void postAVacancyShownWithTheNamesOfItsCodes() throws Exception {
        login("2", "1");
        // The extras name the category: code dsb_xs and name 销售 under title1 招聘, with code1 for
        // the parent.
        RecruitmentIssueActivity form = open(RecruitmentIssueActivity.class, "code", "dsb_xs", "name", "销售", "title1", "招聘", "code1", "dsb_recruitment");
        type(form, R.id.dsb_RecruitmentIssueActivity_bt, "置业顾问");
        // Picked texts are stored as codes, so 5000-8000 becomes pay wage_scope3.
        pick(form, R.id.dsb_RecruitmentIssueActivity_xzsp, "5000-8000");
        pick(form, R.id.dsb_RecruitmentIssueActivity_xlyq, "本科");
        type(form, R.id.dsb_RecruitmentIssueActivity_zprs, "5");
        pick(form, R.id.dsb_RecruitmentIssueActivity_gzjy, "3-5年");
        pick(form, R.id.dsb_RecruitmentIssueActivity_xzqy, "龙湾区");
        input(form, R.id.dsb_RecruitmentIssueActivity_zwyq, "有房产销售经验");
        // The label screen lists its options from the server. Ticking the gx box in the rows
        // showing 五险一金 or 包吃住 selects both, and they are stored as features "1,2".
        click(form, R.id.dsb_RecruitmentIssueActivity_zwbq);
        Intent it = shadowOf(form).getNextStartedActivity();
        SelectLabelActivity tags = Robolectric.buildActivity(SelectLabelActivity.class, it).setup().get();
        ViewGroup list = tags.findViewById(R.id.mylist);
        waitFor(() -> rows(list, "包吃住"));
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), "五险一金") || shows(list.getChildAt(i), "包吃住"))
                list.getChildAt(i).findViewById(R.id.dsb_SelectClassificationitem_gx).performClick();
        click(tags, R.id.dsb_title1_gn);
        // As in input, the label result goes back with the same intent and is handled once the
        // looper idles.
        shadowOf(form).receiveResult(it, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.dsb_RecruitmentIssueActivity_lxr, "李经理");
        type(form, R.id.dsb_RecruitmentIssueActivity_lxdh, "0577-88800001");
        type(form, R.id.dsb_RecruitmentIssueActivity_lxdz, "温州市龙湾区永中街道");
        // Publishing closes the form on success, so finishing is awaited before the row is looked
        // up.
        click(form, R.id.dsb_RecruitmentIssueActivity_fb);
        waitFor(form::isFinishing);
        Map<String, Object> r = serverRule.server.store().find("positions", "name", "置业顾问");
        assertEquals("2", r.get("userid"));
        assertEquals("dsb_xs", r.get("code"));
        assertEquals("wage_scope3", r.get("pay"));
        assertEquals("1,2", r.get("features"));

        RecruitmentInfoActivity d = fromMyPosts("2", "置业顾问", RecruitmentInfoActivity.class);
        View root = d.getWindow().getDecorView();
        waitFor(() -> shows(root, "置业顾问") && shows(root, "有房产销售经验"));
        assertTrue(shows(root, "5000-8000"));
        // The detail screen turns the stored codes back into names and joins headcount, education
        // and experience as 5人/本科/3-5年.
        assertTrue(shows(root, "5人/本科/3-5年"));
        assertTrue(shows(root, "五险一金"));
        assertTrue(shows(root, "包吃住"));

        RecruitmentIssueActivity edit = open(RecruitmentIssueActivity.class, "id", String.valueOf(r.get("id"))); // as 修改 in my posts opens it
        // The edit form loads the post by id; its title field filling shows the load has finished
        // before publishing again.
        waitFor(() -> shows(edit.findViewById(R.id.dsb_RecruitmentIssueActivity_bt), "置业顾问"));
        click(edit, R.id.dsb_RecruitmentIssueActivity_fb);
        waitFor(edit::isFinishing);
        assertEquals("dsb_xs", r.get("code")); // an edit keeps the vacancy in its category
        // categorynames joins title1 and name from the first open with a slash: 招聘 and 销售 give
        // 招聘/销售.
        assertEquals("招聘/销售", r.get("categorynames"));
    }

    @Test
    public void aVacancyNeedsItsSalaryPicked() throws Exception {
        login("2", "1");
        // Only the title is filled, so the salary check refuses at once and nothing is stored.
        RecruitmentIssueActivity form = open(RecruitmentIssueActivity.class, "code", "dsb_xs", "name", "销售", "title1", "招聘");
        type(form, R.id.dsb_RecruitmentIssueActivity_bt, "置业顾问");
        click(form, R.id.dsb_RecruitmentIssueActivity_fb);
        assertEquals("请选择薪资水平", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverRule.server.store().find("positions", "name", "置业顾问"));
    }

    @Test
    public void postAHomeServiceShownWithItsServiceType() throws Exception {
        login("4", "0");
        HouseholdServiceIssueActivity form = open(HouseholdServiceIssueActivity.class, "code", "jzbj", "name", "保洁", "title1", "家政服务", "code1", "dsb_householdservices");
        type(form, R.id.dsb_HouseIssueActivity_bt, "新房开荒保洁");
        // The service type picked as 开荒保洁 is stored as lowercode2 jzbjkh, and the category names
        // join 家政服务 and 保洁.
        pick(form, R.id.dsb_HouseholdServiceIssueActivity_fwlx, "开荒保洁");
        type(form, R.id.dsb_HouseholdServiceIssueActivity_fwfw, "温州市区");
        pick(form, R.id.dsb_RecruitmentIssueActivity_xzqy, "龙湾区");
        type(form, R.id.dsb_HouseholdServiceIssueActivity_dz, "龙湾区永中街道");
        input(form, R.id.dsb_HouseIssueActivity_ms, "新房装修后深度保洁");
        type(form, R.id.dsb_HouseIssueActivity_lxr, "陈静");
        type(form, R.id.dsb_HouseIssueActivity_lxdh, "13800000004");
        click(form, R.id.dsb_HouseIssueActivity_fb);
        waitFor(form::isFinishing);
        Map<String, Object> r = serverRule.server.store().find("infos", "title", "新房开荒保洁");
        assertEquals("4", r.get("userid"));
        assertEquals("jzbjkh", r.get("lowercode2"));
        assertEquals("家政服务/保洁", r.get("categorynames"));

        HousekeepingActivity d = fromMyPosts("4", "新房开荒保洁", HousekeepingActivity.class);
        View root = d.getWindow().getDecorView();
        waitFor(() -> shows(root, "新房开荒保洁"));
        // The detail shows the service type's name again, not its code.
        assertEquals("开荒保洁", ((TextView) d.findViewById(R.id.dsb_HousekeepingActivity_fwlx)).getText().toString());
        assertTrue(shows(root, "温州市区"));
        assertTrue(shows(root, "龙湾区永中街道"));
    }

    @Test
    public void postABusinessServiceThatMyPostsEditInItsForm() throws Exception {
        login("2", "1");
        BusinessServicesIssueActivity form = open(BusinessServicesIssueActivity.class, "code", "swgszc", "name", "工商注册", "title1", "商务服务", "code1", "dsb_business");
        type(form, R.id.dsb_HouseIssueActivity_bt, "小规模企业代理记账");
        // Submitting with only a title is refused by the service-type check first.
        click(form, R.id.dsb_HouseIssueActivity_fb);
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.dsb_HouseholdServiceIssueActivity_fwlx, "代理记账");
        type(form, R.id.dsb_HouseholdServiceIssueActivity_fwfw, "温州市区");
        pick(form, R.id.dsb_RecruitmentIssueActivity_xzqy, "龙湾区");
        type(form, R.id.dsb_HouseholdServiceIssueActivity_dz, "龙湾区永中街道");
        input(form, R.id.dsb_HouseIssueActivity_ms, "每月记账报税");
        type(form, R.id.dsb_HouseIssueActivity_lxr, "李娜");
        type(form, R.id.dsb_HouseIssueActivity_lxdh, "13800000002");
        click(form, R.id.dsb_HouseIssueActivity_fb);
        waitFor(form::isFinishing);
        Map<String, Object> r = serverRule.server.store().find("infos", "title", "小规模企业代理记账");
        // This form stores lx "4" and puts the picked text itself in lowercode, while the
        // home-service form above stored a code in lowercode2.
        assertEquals("4", r.get("lx"));
        assertEquals("代理记账", r.get("lowercode"));
        assertEquals("0", r.get("visitingservice")); // the first choice, 上门服务, is checked
        // The editing check is shared with OldPublishJobsTest and is given the stored id.
        OldPublishJobsTest.editFromMyPosts("2", "小规模企业代理记账", BusinessServicesIssueActivity.class, r.get("id"));
    }

    /** Clicks the day's cell in the calendar's month headed by the month's title. */
    static boolean clickDay(View v, String month, String day) {
        // Searches depth-first. A group whose first child is a TextView showing the month title
        // counts as that month, and its later children are walked as weeks of cells, each of which
        // must be a ViewGroup. Otherwise every child is searched in turn, and false comes back
        // when nothing matched.
        if (!(v instanceof ViewGroup)) return false;
        ViewGroup g = (ViewGroup) v;
        if (g.getChildCount() > 0 && shows(g.getChildAt(0), month) && g.getChildAt(0) instanceof TextView) {
            for (int w = 1; w < g.getChildCount(); w++)
                for (int i = 0; i < ((ViewGroup) g.getChildAt(w)).getChildCount(); i++) {
                    View cell = ((ViewGroup) g.getChildAt(w)).getChildAt(i);
                    // The day must equal the cell's text exactly, so "1" does not match "11"; a
                    // hit returns performClick's result.
                    if (cell instanceof CalendarCellView && day.equals(((TextView) cell).getText().toString())) return cell.performClick();
                }
        }
        for (int i = 0; i < g.getChildCount(); i++) if (clickDay(g.getChildAt(i), month, day)) return true;
        return false;
    }

    /** Logs in and opens the ad form with 声明公告/遗失声明 picked as its category. */
    static AdvertisedIssueActivity lostNoticeForm() throws Exception {
        // The category picker opens as two screens: pick chooses 声明公告 on the top screen, which
        // then starts the sub-screen where 遗失声明 is chosen.
        login("1", "0");
        AdvertisedIssueActivity form = open(AdvertisedIssueActivity.class);
        click(form, R.id.dsb_advertisedissueactivity_xzlb);
        Intent request = shadowOf(form).getNextStartedActivity();
        Activity top = pick(null, request, "声明公告");
        Activity sub = pick(top, shadowOf(top).getNextStartedActivity(), "遗失声明");
        // Both pickers finish once the sub-choice is made.
        assertTrue(sub.isFinishing() && top.isFinishing());
        // The form's request went to the top screen, so the top screen's result is what returns to
        // the form; the label then reads 声明公告/遗失声明.
        shadowOf(form).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        waitFor(() -> shows(form.findViewById(R.id.dsb_advertisedissueactivity_xzlb), "声明公告/遗失声明"));
        return form;
    }

    @Test
    public void placeANewspaperAdAndReadItsOrder() throws Exception {
        AdvertisedIssueActivity form = lostNoticeForm();
        type(form, R.id.dsb_advertisedissueactivity_nr, "王磊遗失身份证一张，声明作废。电话13800000003");
        // Tomorrow is picked. The calendar's month title is built as year, 年, month, 月, adding 1
        // because Calendar.MONTH counts from 0.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        click(form, R.id.dsb_advertisedissueactivity_dgrq);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the calendar in the dialog lay out its cells before clickDay searches them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickDay(dialog.getWindow().getDecorView(), c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", "" + c.get(Calendar.DAY_OF_MONTH)));
        // The neutral button confirms the picked day.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        assertTrue(shows(form.findViewById(R.id.dsb_advertisedissueactivity_sjlb), day));
        // One day costs 30.0. After the ewm and RadioButton2 clicks the total becomes 60.0, which
        // is stored as 60.00.
        waitFor(() -> shows(form.findViewById(R.id.dsb_advertisedissueactivity_zje), "总金额:30.0"));
        click(form, R.id.dsb_advertisedissueactivity_ewm);
        click(form, R.id.dsb_advertisedissueactivity_RadioButton2);
        waitFor(() -> shows(form.findViewById(R.id.dsb_advertisedissueactivity_zje), "总金额:60.0"));
        click(form, R.id.dsb_advertisedissueactivity_fb);
        waitFor(form::isFinishing);
        Map<String, Object> r = serverRule.server.store().find("onotices", "publictext", "王磊遗失身份证一张，声明作废。电话13800000003");
        assertEquals("1", r.get("userid"));
        // The notice category 遗失声明 is stored as code yssm.
        assertEquals("yssm", r.get("code"));
        assertEquals(day, r.get("reportdate"));
        assertEquals("60.00", r.get("publicprice"));

        // The info screen opened with type "1" reads the notice back and shows the day count, the
        // title choice and the QR-code setting as text.
        AdvertisedIssueInfoActivity info = open(AdvertisedIssueInfoActivity.class, "id", "" + r.get("id"), "type", "1");
        View root = info.getWindow().getDecorView();
        waitFor(() -> shows(root, "登报类型：遗失声明"));
        assertTrue(shows(root, "王磊遗失身份证一张"));
        assertTrue(shows(root, day));
        assertTrue(shows(root, "登报天数：1"));
        assertTrue(shows(root, "登报字数：22"));
        assertTrue(shows(root, "金额：60.00"));
        assertTrue(shows(root, "标题是否放大：否"));
        assertTrue(shows(root, "二维码显示：单条显示"));
    }

    @Test
    public void anAdWithAnEnlargedTitleOnFiveDaysIsPriced() throws Exception {
        AdvertisedIssueActivity form = lostNoticeForm();
        type(form, R.id.dsb_advertisedissueactivity_nr, "遗失声明 王磊遗失身份证一张，声明作废。");
        // btfd enlarges the title, which adds the title's price to the total.
        click(form, R.id.dsb_advertisedissueactivity_btfd);
        click(form, R.id.dsb_advertisedissueactivity_dgrq);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The months of the calendar are rows of a ListView, found by picker.
        ListView months = picker(dialog.getWindow().getDecorView());
        Calendar first = Calendar.getInstance(), c = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, -1); // the calendar begins with yesterday's month
        for (int i = 0; i < 5; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            // The list index counts months from the first one: with first in December and c in
            // January of the next year, (1) * 12 + 0 - 11 = 1.
            months.setSelection((c.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH) - first.get(Calendar.MONTH));
            // Idling lays out the selected month, so its cells can be found and clicked; five days
            // in a row are picked this way.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(clickDay(months, c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", "" + c.get(Calendar.DAY_OF_MONTH)));
        }
        // Confirming the five days lets the form recompute its total.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // two steps of words and the title's price on five days, in the range of the date rate 0.9; the
        // rule keeps the larger of it and the level rate 1.0: (2 * 10 + 20) * 5
        waitFor(() -> shows(form.findViewById(R.id.dsb_advertisedissueactivity_zje), "总金额:200.0"));
    }

    /**
     * Searches depth-first for the first CalendarPickerView and returns it cast to ListView. The
     * loop stops as soon as a child yields one, and null comes back when the tree holds none.
     */
    static ListView picker(View v) {
        if (v instanceof CalendarPickerView) return (ListView) v;
        ListView found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            found = picker(((ViewGroup) v).getChildAt(i));
        return found;
    }

    @Test
    public void anAdNeedsItsCategory() throws Exception {
        login("1", "0");
        AdvertisedIssueActivity form = open(AdvertisedIssueActivity.class);
        // With no category chosen, the form refuses at once with 请选择发布类型.
        click(form, R.id.dsb_advertisedissueactivity_fb);
        assertEquals("请选择发布类型", ShadowToast.getTextOfLatestToast());
    }
}
