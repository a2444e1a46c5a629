/*
 * Drives the older screens against the server behind ServerRule: home tabs, categories and
 * listings, vacancy, house and service details, reviews, search, matchmaking and push messages.
 * Sessions are written straight into SharedPreferencesCache. Screens are built from intents made
 * here or recorded by the screen before, and each action idles the main looper so the work it
 * posts runs before the checks. List checks go through rows, which also moves the clock forward so
 * list rows get drawn. The server's store is read back to check favourites, applications and
 * reviews.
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
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.SharedPreferencesCache;
import com.jalneria.activity.CustomPullToRefreshView;
import com.zx.wzdsb.activity.IndexActivity;
import com.zx.wzdsb.activity.LoginActivity;
import com.zx.wzdsb.activity.classification.ClassificationActivity;
import com.zx.wzdsb.activity.classification.ClassificationListActivity;
import com.zx.wzdsb.activity.classification.CommentListActivity;
import com.zx.wzdsb.activity.classification.RecruitmentInfoActivity;
import com.zx.wzdsb.activity.classification.SelectRecruitmentActivity;
import com.zx.wzdsb.activity.classification.house.HouseNewActivity;
import com.zx.wzdsb.activity.classification.house.HouseUsedActivity;
import com.zx.wzdsb.activity.classification.housekeeping.HousekeepingActivity;
import com.zx.wzdsb.activity.findfamily.FindFamilyActivity;
import com.zx.wzdsb.activity.search.SearchActivity;
import com.zx.wzdsb.activity.search.SearchListActivity;
import com.zx.wzdsb.activity.search.SearchUserActivity;
import com.zx.wzdsb.baiduMap.BaiduMapShowActivity;
import com.zx.wzdsb.comments.addCommentsActivity;
import com.zx.wzdsb.openWeb.openWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The older screens' browsing jobs: home tabs, categories, listings, details, search. */
@RunWith(RobolectricTestRunner.class)
public class OldBrowseJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Idling after the tap runs the handlers and callbacks the click posted before the test checks
     * anything.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a row of the list shows the text, once its frame is drawn (the clock moved on). */
    static boolean rows(View list, String text) {
        // Idling alone runs only what is due now. Advancing the clock 20 ms lets a frame pass, so
        // rows posted for the next frame are in place before shows looks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return shows(list, text);
    }

    static void login(String id, String type) {
        // The session is set as three cached values. The account is 1380000000 followed by id, so
        // id "1" gives 13800000001.
        SharedPreferencesCache.cacheSave("id", id, RuntimeEnvironment.getApplication());
        SharedPreferencesCache.cacheSave("type", type, RuntimeEnvironment.getApplication());
        SharedPreferencesCache.cacheSave("account", "1380000000" + id, RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T open(Class<T> c, String... extras) {
        Bundle b = new Bundle();
        // Extras come in key, value pairs: ("id", "1") puts id = 1. An odd count makes extras[i +
        // 1] run past the end and throw.
        for (int i = 0; i < extras.length; i += 2) b.putString(extras[i], extras[i + 1]);
        // The intent names c, so the screen is built as if started normally, through create, start
        // and resume.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtras(b)).setup().get();
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when the activity started nothing, so a test can assert that no screen
        // opened.
        return i == null ? null : i.getComponent().getClassName();
    }

    static View tab(FragmentActivity a, int i) {
        // Returns the view of the i-th fragment in the order the manager lists them; the home tabs
        // are indexed this way.
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void homeShowsNewsAndSwitchesTabs() throws Exception {
        IndexActivity a = open(IndexActivity.class);
        // Tab 0 is the news tab, and its item opens the web page screen.
        waitFor(() -> shows(tab(a, 0), "温州新一批人才房开始申请"));
        assertTrue(clickText(tab(a, 0), "温州新一批人才房开始申请"));
        assertEquals(openWebActivity.class.getName(), started(a));
        click(a, R.id.dsb_tail_fx);
        // The discover footer button switches to tab 1 and hides tab 0.
        assertTrue(shows(tab(a, 1), "发现"));
        assertFalse(tab(a, 0).isShown());
        View ad = tab(a, 1).findViewById(R.id.dsb_discover_ad);
        // The ad has no click listener until its data arrives, so the test waits for one before
        // tapping.
        waitFor(ad::hasOnClickListeners);
        ad.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(openWebActivity.class.getName(), page.getComponent().getClassName());
        // The web screen is built from the recorded intent to check the URL it loads: the server
        // address from the wzdsb.server property followed by the content page path.
        openWebActivity web = Robolectric.buildActivity(openWebActivity.class, page).setup().get();
        assertEquals(System.getProperty("wzdsb.server") + "/zx_wzdsb/api/content_notitle_page.html?id=83",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The publish button shows tab 2's type chooser. The personal button, with no session,
        // starts the login screen and leaves tab 2 shown.
        click(a, R.id.dsb_tail_fb);
        assertTrue(shows(tab(a, 2), "选择发布类型"));
        click(a, R.id.dsb_tail_gr);
        assertEquals(LoginActivity.class.getName(), started(a));
        assertTrue(tab(a, 2).isShown());
    }

    @Test
    public void personTabShowsTheLoggedInUsersBalance() throws Exception {
        // User 1 with type "0" is signed in, so the personal tab shows that user's balance and
        // points.
        login("1", "0");
        IndexActivity a = open(IndexActivity.class);
        click(a, R.id.dsb_tail_gr);
        waitFor(() -> shows(tab(a, 3), "余额350"));
        assertTrue(shows(tab(a, 3), "积分175"));
    }

    /** The first visible view under v showing the text, clicked. */
    static boolean clickText(View v, String text) {
        // Children are tried first, so the deepest view that shows the text and has a listener
        // wins. A parent is clicked only when none of its descendants qualifies.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        // A view counts only if it shows the text and has a click listener; false means nothing
        // was clicked.
        if (!shows(v, text) || !v.hasOnClickListeners()) return false;
        v.performClick();
        // Idling runs what the click posted, so a started activity is recorded before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void sectionCategoriesOpenAListingThatGoesNearby() throws Exception {
        // The code, title and lx extras open the house section, whose categories appear once
        // loaded.
        ClassificationActivity c = open(ClassificationActivity.class, "code", "house", "title", "房产", "lx", "1");
        View root = c.getWindow().getDecorView();
        waitFor(() -> shows(root, "二手房出售"));
        assertTrue(shows(root, "租房"));
        assertTrue(clickText(root, "二手房出售"));
        Intent it = shadowOf(c).getNextStartedActivity();
        // Tapping the category passes its code on, and the listing screen below is built from that
        // same intent.
        assertEquals("fcesfcs", it.getStringExtra("code"));

        ClassificationListActivity a = Robolectric.buildActivity(ClassificationListActivity.class, it).setup().get();
        View list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "鹿城区解放路三室两厅出售"));
        // The listing for sale shows and the rental one does not; before the nearby button, no row
        // shows "米".
        assertFalse(rows(list, "南汇街道一室一厅整租"));
        assertFalse(rows(list, "米"));
        // After the nearby button, the rows also show their distance in metres.
        click(a, R.id.dsb_Recruitmentbottom_fj);
        waitFor(() -> rows(list, "鹿城区解放路三室两厅出售") && rows(list, "距离:1479米"));
    }

    @Test
    public void listingFilterNarrowsTheList() throws Exception {
        ClassificationListActivity a = open(ClassificationListActivity.class, "code", "fcesfcs", "title", "二手房出售", "lx", "1");
        View list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "鹿城区解放路三室两厅出售"));
        Spinner s = a.findViewById(R.id.dsb_HousesClassificationListActivity_spinner1);
        // The spinners fill after loading, so the test waits for them before reading items by
        // position.
        waitFor(() -> s.getCount() > 1);
        assertEquals("一室一厅", s.getItemAtPosition(1));
        assertEquals("精装", ((Spinner) a.findViewById(R.id.dsb_HousesClassificationListActivity_spinner2)).getItemAtPosition(3));
        // Option 1 excludes the listing and option 3 brings it back, so each choice filters the
        // list again rather than adding to it.
        s.setSelection(1);
        waitFor(() -> !rows(list, "鹿城区解放路三室两厅出售"));
        s.setSelection(3);
        waitFor(() -> rows(list, "鹿城区解放路三室两厅出售"));

        // lx "2" with code jzbj opens a services listing, whose first spinner filters in the same
        // way.
        ClassificationListActivity h = open(ClassificationListActivity.class, "code", "jzbj", "title", "保洁", "lx", "2");
        View services = h.findViewById(R.id.mListView);
        waitFor(() -> rows(services, "专业家庭保洁"));
        Spinner visit = h.findViewById(R.id.dsb_HousesClassificationListActivity_spinner1);
        waitFor(() -> visit.getCount() > 1);
        visit.setSelection(2);
        waitFor(() -> !rows(services, "专业家庭保洁"));
        visit.setSelection(1);
        waitFor(() -> rows(services, "专业家庭保洁"));
    }

    @Test
    public void viewAVacancyAndApplyWithAResume() throws Exception {
        // User 4 is signed in; both the favourite and the application below need that session.
        login("4", "0");
        RecruitmentInfoActivity a = open(RecruitmentInfoActivity.class, "id", "1");
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(root, "房产销售代表"));
        assertTrue(shows(root, "温州安居房产经纪有限公司"));
        assertTrue(shows(root, "5000-8000元"));
        assertTrue(shows(root, "五险一金"));
        // The same title button adds the favourite and then removes it: the first tap stores the
        // ocollects row for user 4 and position 1, and the second deletes it.
        click(a, R.id.dsb_title2_ss);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", serverRule.server.store().find("ocollects", "userid", "4").get("positionid"));
        click(a, R.id.dsb_title2_ss);
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, serverRule.server.store().find("ocollects", "userid", "4"));
        // The apply button opens the resume chooser; tapping a resume there sends the application.
        click(a, R.id.dsb_RecruitmentInfoActivity_tjl);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectRecruitmentActivity.class.getName(), it.getComponent().getClassName());

        SelectRecruitmentActivity s = Robolectric.buildActivity(SelectRecruitmentActivity.class, it).setup().get();
        View list = s.findViewById(R.id.mylist);
        waitFor(() -> rows(list, "前端开发工程师"));
        assertTrue(clickText(list, "前端开发工程师"));
        waitFor(() -> "申请成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The stored application links user 4, resume 2, position 1 and shop 2.
        Map<String, Object> sent = serverRule.server.store().list("shopresumes").get(0);
        assertEquals("4", sent.get("userid"));
        assertEquals("2", sent.get("resumeid"));
        assertEquals("1", sent.get("positionid"));
        assertEquals("2", sent.get("shopid"));
    }

    @Test
    public void applyingNeedsALogin() throws Exception {
        // With no session, applying only toasts 请登录! (please log in) and starts nothing.
        RecruitmentInfoActivity a = open(RecruitmentInfoActivity.class, "id", "1");
        waitFor(() -> shows(a.getWindow().getDecorView(), "房产销售代表"));
        click(a, R.id.dsb_RecruitmentInfoActivity_tjl);
        assertEquals("请登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(a));
    }

    @Test
    public void viewAUsedHouseAndItsMap() throws Exception {
        HouseUsedActivity a = open(HouseUsedActivity.class, "id", "1");
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(root, "鹿城区解放路三室两厅出售"));
        assertTrue(shows(root, "168"));
        assertTrue(shows(root, "118平方"));
        assertTrue(shows(root, "精装"));
        // Tapping the address passes the house's coordinates as extras, and the map screen built
        // from that intent shows the address and title.
        click(a, R.id.dsb_housesclassificationinfoactivity_dz);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(28.01, it.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(120.66, it.getDoubleExtra("longitude", 0), 1e-9);
        BaiduMapShowActivity map = Robolectric.buildActivity(BaiduMapShowActivity.class, it).setup().get();
        assertTrue(shows(map.getWindow().getDecorView(), "温州市鹿城区五马街道"));
        assertTrue(shows(map.getWindow().getDecorView(), "鹿城区解放路三室两厅出售"));
    }

    @Test
    public void viewANewHouse() throws Exception {
        // The new-house detail needs only its id; the unit price, developer and date must appear
        // once loaded.
        HouseNewActivity a = open(HouseNewActivity.class, "id", "7");
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(root, "瓯海新城高层住宅 地铁口新盘"));
        assertTrue(shows(root, "15800元/㎡"));
        assertTrue(shows(root, "温州城建置业有限公司"));
        assertTrue(shows(root, "2025-03-01"));
    }

    @Test
    public void viewAServiceItsReviewsAndAddOne() throws Exception {
        login("1", "0");
        // The nickname is cached under the key nicakname as written here, and the stored review
        // must carry it as username.
        SharedPreferencesCache.cacheSave("nicakname", "张伟", RuntimeEnvironment.getApplication());
        HousekeepingActivity h = open(HousekeepingActivity.class, "id", "3");
        View root = h.getWindow().getDecorView();
        // The service starts with two reviews; after one is added, a fresh detail screen must
        // count three.
        waitFor(() -> shows(root, "专业家庭保洁") && shows(root, "2人评论"));
        click(h, R.id.dsb_housekeepingactivity_plrs2);
        Intent it = shadowOf(h).getNextStartedActivity();
        CommentListActivity c = Robolectric.buildActivity(CommentListActivity.class, it).setup().get();
        View list = c.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "阿姨很细心，打扫得很干净。") && rows(list, "准时上门，价格合理。"));

        // The publish button opens the review form. A rating of 4 and the text are set, and the
        // test waits for the form to finish after submitting.
        click(c, R.id.dsb_title2_fb);
        addCommentsActivity add = Robolectric.buildActivity(addCommentsActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        ((RatingBar) add.findViewById(R.id.dsb_addCommentsActivity_xj)).setRating(4);
        ((TextView) add.findViewById(R.id.dsb_addCommentsActivity_nr)).setText("上门很准时");
        click(add, R.id.dsb_addCommentsActivity_tj);
        waitFor(add::isFinishing);
        // The stored review links service 3, the rating as the string "4" and the cached nickname.
        Map<String, Object> r = serverRule.server.store().find("comments", "text", "上门很准时");
        assertEquals("3", r.get("infoid"));
        assertEquals("4", r.get("level"));
        assertEquals("张伟", r.get("username"));
        // The same intent builds a new list, which must now include the added review.
        CommentListActivity again = Robolectric.buildActivity(CommentListActivity.class, it).setup().get();
        waitFor(() -> rows(again.findViewById(R.id.mListView), "上门很准时"));
        HousekeepingActivity h2 = open(HousekeepingActivity.class, "id", "3");
        waitFor(() -> shows(h2.getWindow().getDecorView(), "3人评论"));
    }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Takes the next intent started by from, checks that it names c, and builds c from it
        // through create, start and resume.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    @Test
    public void searchCountsByTypeThenCategoryThenLists() throws Exception {
        // The keyword search goes through three screens, each built from the previous one's
        // intent: counts per type, then counts per category of the chosen type, then the listing
        // itself.
        SearchActivity a = open(SearchActivity.class);
        ((TextView) a.findViewById(R.id.dsb_search_title_ss)).setText("三室");
        click(a, R.id.dsb_search_title_qd);
        SearchListActivity types = next(a, SearchListActivity.class);
        View list = types.findViewById(R.id.mylist);
        waitFor(() -> rows(list, "房产"));
        assertTrue(clickText(list, "房产"));
        SearchListActivity cats = next(types, SearchListActivity.class);
        View list2 = cats.findViewById(R.id.mylist);
        waitFor(() -> rows(list2, "二手房出售") && rows(list2, "1条信息"));
        assertTrue(clickText(list2, "二手房出售"));
        ClassificationListActivity listing = next(cats, ClassificationListActivity.class);
        waitFor(() -> rows(listing.findViewById(R.id.mListView), "鹿城区解放路三室两厅出售"));
    }

    @Test
    public void searchUsersByName() throws Exception {
        SearchActivity a = open(SearchActivity.class);
        ((Spinner) a.findViewById(R.id.dsb_search_type_value)).setSelection(2);
        ((TextView) a.findViewById(R.id.dsb_search_title_ss)).setText("李娜");
        // Spinner position 2 turns the search to users, so the result is SearchUserActivity, which
        // lists the matching name and not the other user.
        click(a, R.id.dsb_search_title_qd);
        SearchUserActivity u = next(a, SearchUserActivity.class);
        waitFor(() -> rows(u.findViewById(R.id.mylist), "李娜"));
        assertFalse(rows(u.findViewById(R.id.mylist), "张伟"));
    }

    @Test
    public void matchmakingListsProfilesByTheFilters() throws Exception {
        IndexActivity home = open(IndexActivity.class);
        // Matchmaking is reached from the home screen, and its list starts unfiltered.
        click(home, R.id.dsb_index_findfamily);
        FindFamilyActivity a = next(home, FindFamilyActivity.class);
        View list = a.findViewById(R.id.mListView);
        waitFor(() -> rows(list, "小雨") && rows(list, "阿杰"));
        assertTrue(rows(list, "学历：本科"));
        // The filter panel is opened first; sex position 1 and degree position 6 then narrow the
        // list when search is tapped.
        click(a, R.id.dsb_FindFamilyActivity_sx);
        ((Spinner) a.findViewById(R.id.family_sex)).setSelection(1);
        ((Spinner) a.findViewById(R.id.family_degree)).setSelection(6);
        click(a, R.id.family_search);
        waitFor(() -> rows(list, "晓峰") && !rows(list, "阿杰"));
        assertFalse(rows(list, "小雨"));
    }

    @Test
    public void matchmakingNewsListsTheEvents() throws Exception {
        FindFamilyActivity a = open(FindFamilyActivity.class);
        // The news button switches the same screen to its events list, and tapping an event opens
        // the web page screen.
        click(a, R.id.dsb_FindFamilyActivity_hd);
        View root = a.getWindow().getDecorView();
        waitFor(() -> rows(root, "七夕相亲交友会") && rows(root, "发布时间：2026-08-19"));
        assertTrue(clickText(root, "七夕相亲交友会"));
        assertEquals(openWebActivity.class.getName(), started(a));
    }

    @Test
    public void pushMessagesLoadTheNextPageAfterAFailedTry() throws Exception {
        // Ten messages are added for one account, so together with the list's other rows the first
        // page fills and the footer offers more.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("account", "12345678901");
            m.put("title", "通知" + i);
            m.put("mcontent", "第" + i + "条消息");
            m.put("isread", "0");
            serverRule.server.store().add("pushmsgs", m);
        }
        CustomPullToRefreshView a = Robolectric.buildActivity(CustomPullToRefreshView.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 13); // header, the banner row, 10 messages, footer
        // Position 12 is the footer row, and the view given back is the footer the list holds, so
        // performClick reaches the listener set on it.
        View footer = list.getAdapter().getView(12, null, list);
        String server = System.getProperty("wzdsb.server");
        // Port 1 refuses connections, so the load started by the first tap fails and the fail view
        // shows.
        System.setProperty("wzdsb.server", "http://127.0.0.1:1"); // no network
        footer.performClick();
        waitFor(() -> a.findViewById(R.id.view_load_fail).getVisibility() == View.VISIBLE);
        // The address is put back before the retry, and the second tap on the same footer must
        // then load the next page.
        System.setProperty("wzdsb.server", server);
        footer.performClick();
        waitFor(() -> list.getAdapter().getCount() == 15); // the two messages of the second page
    }
}
