/*
 * Robolectric tests for the main screen's bottom tabs, each run against the test server held by
 * serverRule. Each test builds a fresh MainActivity, taps one bottom tab and idles the main
 * looper, then checks text or started intents. The session is set through UserSession before the
 * tab is opened, so logged-out and logged-in cases can run in one test with two separate
 * activities.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.MainActivity;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.activity.WebActivity;
import com.zx.wzdsb.base.UserSession;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Idling after the click runs whatever the tab switch posted to the main looper before the
     * test inspects views.
     */
    private MainActivity open(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void login(String vid) {
        // Only the vid changes between callers; the phone and the last field stay fixed.
        UserSession.save(vid, "", "", "13800000001", "", "", "1");
    }

    @Test
    public void homeShowsCityServicesJobsAndHousesFromTheServer() throws Exception {
        Map<String, Object> house = new HashMap<>();
        house.put("type", "1");
        house.put("sale_type", "1");
        house.put("title", "测试新上房源");
        serverRule.server.store().add("houses", house);
        final View root = open(R.id.bottom_ll_home).getWindow().getDecorView();
        waitFor(() -> shows(root, "测试新上房源") && shows(root, "房产销售代表") && shows(root, "保洁/钟点工"));
        assertTrue(shows(root, "温州市"));

        root.findViewById(R.id.ll_business).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the business tap, only the business service list is visible and the home one is
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.rv_service_home).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_service_business).getVisibility());
    }

    @Test
    public void nearShowsNearbyHousesAndJobs() throws Exception {
        login("1");
        final MainActivity main = open(R.id.bottom_ll_near);
        final View root = main.getWindow().getDecorView();
        waitFor(() -> shows(root.findViewById(R.id.near_house_rv_content), "瓯海新城高层住宅"));
        // the nearby companies: each name opens its vacancy, whose poster the chat goes to
        android.support.v7.widget.RecyclerView houses = root.findViewById(R.id.near_house_rv_content);
        // Scrolling to the last adapter position makes the list bind its last rows, where the
        // company name is expected.
        houses.scrollToPosition(houses.getAdapter().getItemCount() - 1);
        waitFor(() -> shows(houses, "温州瓯越网络科技有限公司"));
        assertTrue(OldBrowseJobsTest.clickText(houses, "温州瓯越网络科技有限公司"));
        Intent job = shadowOf(main).getNextStartedActivity();
        assertEquals("2", job.getStringExtra("enterprise_id"));
        RecruitDetailActivity detail = Robolectric.buildActivity(RecruitDetailActivity.class, job).setup().get();
        detail.findViewById(R.id.recruit_detail_ll_im).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The chat is started with an intent whose data URI carries targetId "5", a different id
        // from the enterprise_id "2" above.
        assertEquals("5", shadowOf(detail).getNextStartedActivity().getData().getQueryParameter("targetId"));
        ((android.support.v4.view.ViewPager) root.findViewById(R.id.near_vp_content)).setCurrentItem(1);
        waitFor(() -> shows(root.findViewById(R.id.near_recruit_rv_content), "Java开发工程师"));
    }

    @Test
    public void publishingAJobNeedsACertifiedCompany() throws Exception {
        login("1");
        MainActivity main = open(R.id.bottom_ll_introduce);
        main.findViewById(R.id.information_ll_seedoffer).performClick();
        waitFor(() -> "请先认证企业".equals(ShadowToast.getTextOfLatestToast()));

        login("2");
        // A new MainActivity is built after logging in as vid "2" rather than reusing the first
        // one.
        final MainActivity certified = open(R.id.bottom_ll_introduce);
        certified.findViewById(R.id.information_ll_seedoffer).performClick();
        waitFor(() -> shadowOf(certified).peekNextStartedActivity() != null);
        Intent web = shadowOf(certified).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("发布职位", web.getStringExtra("title"));
        WebActivity page = org.robolectric.Robolectric.buildActivity(WebActivity.class, web).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_wv)).getLastLoadedUrl();
        // The assertion message is the loaded URL itself, so a failure shows what was loaded.
        assertTrue(loaded, loaded.endsWith("&lng=" + UserSession.getLongitude() + "&lat=" + UserSession.getLatitude()));
    }

    @Test
    public void informationListsConversationsWithTheServersNames() throws Exception {
        // The message to target "3" is sent before the tab opens, so the conversation list has an
        // entry to show.
        RongIM.getInstance().sendTextMessage(Conversation.ConversationType.PRIVATE, "3", "房子还在吗");
        final View root = open(R.id.bottom_rl_information).getWindow().getDecorView();
        // The first wait accepts any sender name before the message text; the second requires the
        // nickname stored for user "3".
        waitFor(() -> shows(root, ": 房子还在吗"));
        String name = (String) serverRule.server.store().get("users", "3").get("nickname");
        waitFor(() -> shows(root, name + ": 房子还在吗"));
    }

    @Test
    public void meShowsTheUserFromTheServerOrTheLoginPrompt() throws Exception {
        MainActivity main = open(R.id.bottom_ll_me);
        final View root = main.getWindow().getDecorView();
        assertTrue(shows(root, "登录/注册"));
        root.findViewById(R.id.me_ll_wallet).performClick();
        assertEquals(LoginPassWordActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("1");
        // A fresh MainActivity is opened after login, so the login prompt from the first activity
        // is not what is checked.
        main = open(R.id.bottom_ll_me);
        final View me = main.getWindow().getDecorView();
        waitFor(() -> shows(me.findViewById(R.id.tv_nick_name), "张伟"));
        assertTrue(shows(me.findViewById(R.id.tv_balance), "268.50"));
        assertTrue(shows(me.findViewById(R.id.tv_bonus), "350"));
    }

    @Test
    public void meShowsTheServersMessageWhenTheUserIsUnknown() throws Exception {
        // vid "999" is used for the unknown-user case, and the test waits for the toast "信息不存在".
        login("999");
        open(R.id.bottom_ll_me);
        waitFor(() -> "信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
