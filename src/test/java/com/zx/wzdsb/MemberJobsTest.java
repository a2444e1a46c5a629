/*
 * Drives the member-management screens under Robolectric against the rule's test server. Each test
 * saves a session, opens an activity through the shared helpers, and polls with waitFor until the
 * server-loaded rows appear. It then clicks row buttons and checks the Intent the activity starts.
 * The senior-member test visits the pager pages in the order 1, 0, 2 and checks search and
 * transfer on the first one it sees. The set-meal test checks the upgrade extras, then opens the
 * add screen from the Intent the add button launched.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.QaJobsTest.click;
import static com.zx.wzdsb.QaJobsTest.clickInRow;
import static com.zx.wzdsb.QaJobsTest.open;
import static com.zx.wzdsb.QaJobsTest.started;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zx.wzdsb.activity.AddSetMealActivity;
import com.zx.wzdsb.activity.SeniorMemberActivity;
import com.zx.wzdsb.activity.SetMealActivity;
import com.zx.wzdsb.activity.TransferMoneyActivity;
import com.zx.wzdsb.base.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void seniorMemberShowsInfoPeopleAndApplications() throws Exception {
        UserSession.save("2", "李娜", "", "13800000002", "", "", "1");
        // The session is saved before open, so it is in place when the activity is created. The
        // extra makes the pager start at index 1, where the test reads the people list.
        SeniorMemberActivity a = open(SeniorMemberActivity.class, new Intent().putExtra("startPageIndex", 1));
        View root = a.getWindow().getDecorView();
        RecyclerView people = (RecyclerView) a.findViewById(R.id.swipe_target);
        waitFor(() -> shows(people, "张伟") && shows(people, "李娜"));

        // Clicking search while the box is still empty must only show a prompt toast. The text is
        // set afterwards, so the second click is the first real search.
        click(root, R.id.tv_search);
        assertEquals("请输入人员名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_search)).setText("陈");
        click(root, R.id.tv_search);
        RecyclerView found = (RecyclerView) a.findViewById(R.id.search_target);
        waitFor(() -> shows(found, "13800000004"));
        // Checks that search narrows the list rather than adding to it: a name from the full list
        // must be missing from the results.
        assertFalse(shows(found, "张伟"));
        clickInRow(found, "陈静", R.id.tv_transfer);
        // This is the Intent the transfer button launched; its member_id extra must match the
        // clicked row's member.
        Intent transfer = started(a);
        assertEquals(TransferMoneyActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("4", transfer.getStringExtra("member_id"));

        ViewPager pager = (ViewPager) a.findViewById(R.id.seniormember_vp_content);
        pager.setCurrentItem(0);
        // Several pages carry a view with id rv_content, and findViewById on the activity returns
        // the first match. Starting from the parent of expandtab picks the list on the info page.
        RecyclerView info = (RecyclerView) ((View) a.findViewById(R.id.expandtab).getParent()).findViewById(R.id.rv_content);
        waitFor(() -> shows(info, "瓯海新城高层住宅") && shows(info, "陈静"));
        assertFalse(shows(info, "五马街道精装三室两厅"));
        pager.setCurrentItem(2);
        waitFor(() -> shows(root, "王磊"));
    }

    @Test
    public void setMealShowsPlansAndOpensAddAndUpgrade() throws Exception {
        UserSession.save("2", "李娜", "", "13800000002", "", "", "1");
        SetMealActivity a = open(SetMealActivity.class, null);
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(root, "标准套餐"));
        // The same scoping applies here: rv_content is looked up under the pager's first child
        // view, not from the activity root.
        RecyclerView current = (RecyclerView) ((ViewPager) a.findViewById(R.id.setmeal_vp_content)).getChildAt(0).findViewById(R.id.rv_content);
        clickInRow(current, "标准套餐", R.id.tv_upgrade);
        Intent upgrade = started(a);
        assertEquals("升级套餐", upgrade.getStringExtra("meal_title"));
        assertEquals("2", upgrade.getStringExtra("plan_id"));

        click(root, R.id.setmeal_tv_add);
        // The Intent the add button launched is handed to open, so the add screen starts with
        // whatever extras the set-meal screen put on it.
        AddSetMealActivity add = open(AddSetMealActivity.class, started(a));
        waitFor(() -> shows(add.getWindow().getDecorView(), "基础套餐") && shows(add.getWindow().getDecorView(), "￥299"));
    }
}
