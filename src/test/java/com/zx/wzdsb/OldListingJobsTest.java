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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.zx.wzdsb.activity.classification.AppointmentActivity;
import com.zx.wzdsb.activity.classification.ClassificationListActivity;
import com.zx.wzdsb.activity.classification.JobhuntingInfoActivity;
import com.zx.wzdsb.activity.classification.JobhuntingListActivity;
import com.zx.wzdsb.activity.classification.UsedActivity;
import com.zx.wzdsb.activity.classification.feedbackActivity;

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
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void browseJobSeekersAndReadAResume() throws Exception {
        login("2", "1");
        JobhuntingListActivity a = open(JobhuntingListActivity.class);
        View list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "王磊") && rows(list, "陈静"));
        assertTrue(rows(list, "5000-8000"));
        assertTrue(clickText(list, "陈静"));
        JobhuntingInfoActivity d = next(a, JobhuntingInfoActivity.class);
        View root = d.getWindow().getDecorView();
        waitFor(() -> shows(root, "熟悉Vue与小程序开发"));
        assertTrue(shows(root, "本科"));
        assertTrue(shows(root, "3-5年"));
        assertTrue(shows(root, "8000以上"));
        assertTrue(shows(root, "女"));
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
        assertTrue(shows(root, "王磊(联系人)"));
        assertTrue(shows(root, "13800000003"));
        assertTrue(shows(root, "九成新"));
        click(u, R.id.dsb_HousesClassificationInfoActivity_jb);
        feedbackActivity f = next(u, feedbackActivity.class);
        type(f, R.id.dsb_feedbackActivity_jbnr, "虚假信息");
        type(f, R.id.dsb_feedbackActivity_lxfs, "13800000001");
        click(f, R.id.dsb_feedbackActivity_tj);
        waitFor(f::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> r = serverRule.server.store().find("reports", "remark", "虚假信息");
        assertEquals("6", r.get("consultid"));
        assertEquals("13800000001", r.get("mobile"));
        assertEquals("13800000001", r.get("createuser"));
    }

    @Test
    public void aReportNeedsItsTextAndContact() throws Exception {
        feedbackActivity f = open(feedbackActivity.class, "consulttype", "0", "consultid", "6");
        type(f, R.id.dsb_feedbackActivity_lxfs, "13800000001");
        click(f, R.id.dsb_feedbackActivity_tj);
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        type(f, R.id.dsb_feedbackActivity_jbnr, "虚假信息");
        type(f, R.id.dsb_feedbackActivity_lxfs, "");
        click(f, R.id.dsb_feedbackActivity_tj);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(serverRule.server.store().list("reports").isEmpty());
    }

    @Test
    public void bookAnAppointmentWithAPublisher() throws Exception {
        login("3", "0");
        SharedPreferencesCache.cacheSave("relationuser", "王磊", RuntimeEnvironment.getApplication());
        AppointmentActivity a = open(AppointmentActivity.class, "contentid", "3", "contentuserid", "4");
        assertEquals("王磊", ((TextView) a.findViewById(R.id.dsb_appointmentactivity_lxr)).getText().toString());
        click(a, R.id.dsb_appointmentactivity_sj);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) a.findViewById(R.id.dsb_appointmentactivity_sj)).getText().toString());
        type(a, R.id.dsb_appointmentactivity_ms, "周六下午开荒保洁");
        click(a, R.id.dsb_appointmentactivity_tj);
        waitFor(a::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> r = serverRule.server.store().find("appointments", "orderdetails", "周六下午开荒保洁");
        assertEquals("3", r.get("userid"));
        assertEquals("3", r.get("contentid"));
        assertEquals("4", r.get("contentuserid"));
        assertEquals(today, r.get("ordertime"));
        assertEquals("13800000003", r.get("phone"));
        assertEquals("0", r.get("status"));
    }
}
