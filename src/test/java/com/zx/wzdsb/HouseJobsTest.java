/*
 * Drives the house screens against the server behind ServerRule: listings with filter tabs, detail
 * and favourites, recorded and tax prices, and the user's deals. Screens are started through their
 * own start methods from a bare opener activity, then built from the recorded intent. From there
 * the tests find views by the text they show, lay out lists, tap, and idle the main looper so
 * posted work runs before the next check. Sessions are set with UserSession.save, and the server's
 * store is seeded to give lists known rows or read back to check what the app sent.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zx.wzdsb.activity.BusinessHouseActivity;
import com.zx.wzdsb.activity.DealPriceActivity;
import com.zx.wzdsb.activity.DealSearchActivity;
import com.zx.wzdsb.activity.HouseDetailActivity;
import com.zx.wzdsb.activity.HouseListActivity;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.MyDealActivity;
import com.zx.wzdsb.activity.MyDealDetailActivity;
import com.zx.wzdsb.activity.TaxPriceActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * A 1600dp tall screen lets lists lay out more rows before any scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HouseJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The activity the app asked to start, built from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** A screen to start others from, as the app's own screens do. */
    static Activity opener() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static <T extends Activity> T started(Class<T> c) {
        // Reads the application's record of started activities rather than one activity's, so a
        // test that started a screen through opener() needs no handle on the opener.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; returns null when
     * none matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        if (v instanceof AdapterView) // rows scrolled out of sight too
            for (int i = 0; i < ((AdapterView<?>) v).getCount(); i++) {
                // Each row is made fresh from the adapter with no recycled view, so every row's
                // text is searched, not only the rows laid out. The AdapterView's own children are
                // not searched, because the branches are exclusive.
                View f = find(((AdapterView<?>) v).getAdapter().getView(i, null, (ViewGroup) v), text);
                if (f != null)
                    return f;
            }
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null)
                    return f;
            }
        return null;
    }

    /** A tap; the looper then runs what it posted (ButterKnife's click debounce is reset that way). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until some view shows the text, then taps the nearest clickable view that holds it.
     */
    static void click(View root, String text) throws Exception {
        waitFor(() -> {
            if (find(root, text) != null)
                return true;
            // A RecyclerView adds no rows until it is measured and laid out. So when the text is
            // missing, the root is given exactly 1080 px of width and at most 1920 px of height,
            // laid out, and searched again.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            return find(root, text) != null;
        });
        View v = find(root, text);
        // If no ancestor is clickable, the climb stops at the topmost view and that view is
        // tapped.
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent(); // a tap goes to the clickable view around the text
        tap(v);
    }

    /** Opens the n-th filter tab and picks the rows, as a user taps them. */
    static void pick(ExpandTabView tabs, int tab, String... rows) throws Exception {
        // Only ToggleButton children are counted, and tab-- == 0 matches the tab-th one, counting
        // from 0. For tab 2 the checks see 2, 1 and then 0, so the third toggle is tapped. After
        // that, tab is below 0 and no later toggle matches; a tab past the last toggle taps
        // nothing.
        for (int i = 0; i < tabs.getChildCount(); i++)
            if (tabs.getChildAt(i) instanceof ToggleButton && tab-- == 0)
                tap(tabs.getChildAt(i));
        // Rows are clicked in the given order inside the popup, so a district must come before its
        // street. click waits for each row to appear after the previous tap.
        for (String r : rows)
            click(tabs.popupWindow.getContentView(), r);
    }

    @Test
    public void browseAndFilterHousesThenOpenOne() throws Exception {
        // One extra house in district 102, street 1022 is added to the store. The other listing
        // checked below is not added here, so it comes from the server's own rows.
        Map<String, Object> h = new HashMap<>();
        h.put("type", "1");
        h.put("sale_type", "1");
        h.put("category_id", "10");
        h.put("title", "娄桥两室一厅急售");
        h.put("area_id", "102");
        h.put("town_id", "1022");
        serverRule.server.store().add("houses", h);
        HouseListActivity.start(opener(), "10", "1", "1", "二手房", "");
        HouseListActivity a = started(HouseListActivity.class);
        View list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "娄桥两室一厅急售") && shows(list, "五马街道精装三室两厅"));
        // Choosing a district and then a street on the first tab must drop the other listing and
        // keep the added one.
        pick((ExpandTabView) a.findViewById(R.id.expandtab), 0, "瓯海区", "娄桥街道");
        waitFor(() -> !shows(list, "五马街道精装三室两厅"));
        assertTrue(shows(list, "娄桥两室一厅急售"));
        // The tab's title becomes the chosen street.
        assertTrue(shows(a.findViewById(R.id.expandtab), "娄桥街道"));
        click(list, "娄桥两室一厅急售");
        HouseDetailActivity d = next(a, HouseDetailActivity.class);
        assertEquals(h.get("house_id"), d.getIntent().getStringExtra("house_id"));
    }

    @Test
    public void aFilterWithNothingToShowEmptiesTheList() throws Exception {
        HouseListActivity.start(opener(), "10", "1", "1", "二手房", "");
        HouseListActivity a = started(HouseListActivity.class);
        View list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "五马街道精装三室两厅"));
        // Picking 不限 (no limit) inside a district with no houses toasts 没有内容~~~ (no content).
        pick((ExpandTabView) a.findViewById(R.id.expandtab), 0, "龙湾区", "不限");
        waitFor(() -> "没有内容~~~".equals(ShadowToast.getTextOfLatestToast()));
        // The old rows must be cleared, not left beside the empty result.
        assertFalse(shows(list, "五马街道精装三室两厅"));
    }

    @Test
    public void browseCommercialPropertyBySaleType() throws Exception {
        BusinessHouseActivity.start(opener(), "47", "");
        BusinessHouseActivity a = started(BusinessHouseActivity.class);
        View list = a.findViewById(R.id.rv_content);
        // Before any filter, only the shop for sale shows and the office for rent is hidden.
        waitFor(() -> shows(list, "五马街临街商铺出售"));
        assertFalse(shows(list, "龙湾区写字楼整层出租"));
        // Tabs count from 0, so 2 is the third toggle, the sale type; choosing 出租 (rent) swaps the
        // list.
        pick((ExpandTabView) a.findViewById(R.id.expandtab), 2, "出租");
        waitFor(() -> shows(list, "龙湾区写字楼整层出租") && !shows(list, "五马街临街商铺出售"));
        // Adding 商铺 (shops) on the second tab while renting leaves nothing. The empty result is
        // both toasted and cleared from the list.
        pick((ExpandTabView) a.findViewById(R.id.expandtab), 1, "商铺");
        waitFor(() -> "没有内容~~~".equals(ShadowToast.getTextOfLatestToast()) && !shows(list, "龙湾区写字楼整层出租"));
        assertTrue(shows(a.findViewById(R.id.expandtab), "出租")); // the first choice keeps its tab's title
    }

    @Test
    public void favouriteAHouseWhenLoggedIn() throws Exception {
        // User 3 is signed in, and the favourite row checked below must carry that id as vid.
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        HouseDetailActivity.start(opener(), "1", "1");
        HouseDetailActivity a = started(HouseDetailActivity.class);
        ImageView fav = a.findViewById(R.id.house_detail_img_fav);
        // The owner's phone showing proves the detail has loaded. The plain icon shows the house
        // is not yet a favourite, so the tap below adds a favourite rather than removing one.
        waitFor(() -> shows(a.findViewById(R.id.tel_text), "13800000001")
                && shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.icon_fav); // not yet a favourite
        tap(fav);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored row ties together user 3, product 1 and type 1, and the icon must then turn
        // to the lit one.
        assertTrue(serverRule.server.store().list("favs").stream().anyMatch(f -> "3".equals(f.get("vid")) && "1".equals(f.get("product_id")) && "1".equals(f.get("type"))));
        assertEquals(R.drawable.icon_favlight, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouriteWhenLoggedOutOpensTheLogin() throws Exception {
        // No session is saved here, so the tap must open the login screen instead.
        HouseDetailActivity.start(opener(), "1", "1");
        HouseDetailActivity a = started(HouseDetailActivity.class);
        tap(a.findViewById(R.id.house_detail_img_fav));
        assertEquals(LoginPassWordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The expected count of three is the store's favourites before the tap, so the logged-out
        // tap added nothing.
        assertEquals(3, serverRule.server.store().list("favs").size());
    }

    @Test
    public void lookUpRecordedPrices() throws Exception {
        // The price screen needs no extras and lists prices once it loads.
        DealPriceActivity d = Robolectric.buildActivity(DealPriceActivity.class).setup().get();
        View list = d.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "解放小区") && shows(list, "翠微小区"));
        ((TextView) d.findViewById(R.id.et_search)).setText("景山");
        // A search for 景山 must drop the 解放 rows but keep 翠微, together with its area and unit
        // price.
        tap(d.findViewById(R.id.tv_search));
        waitFor(() -> !shows(list, "解放小区"));
        assertTrue(shows(list, "翠微小区") && shows(list, "76平方米") && shows(list, "18500元/㎡"));

        // The tax price screen is checked the same way: a search for 锦花 must show that estate and
        // must not bring in the other one.
        TaxPriceActivity t = Robolectric.buildActivity(TaxPriceActivity.class).setup().get();
        ((TextView) t.findViewById(R.id.et_search)).setText("锦花");
        tap(t.findViewById(R.id.tv_search));
        waitFor(() -> shows(t.findViewById(R.id.rv_content), "锦花小区"));
        assertTrue(shows(t.findViewById(R.id.rv_content), "102平方米"));
        assertFalse(shows(t.findViewById(R.id.rv_content), "解放小区"));
    }

    @Test
    public void aPriceSearchNeedsAKeyword() throws Exception {
        TaxPriceActivity t = Robolectric.buildActivity(TaxPriceActivity.class).setup().get();
        // With the search field empty, the tap only gives a toast asking for a keyword.
        tap(t.findViewById(R.id.tv_search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followMyDealsAndSearchThem() throws Exception {
        // User 1 is signed in. The deal screen holds two fragments, and the first lists this
        // user's deals on one side.
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        MyDealActivity.start(opener());
        MyDealActivity a = started(MyDealActivity.class);
        // Both fragments must be attached before get(0) can return the first one.
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        View bought = a.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> shows(bought, "瓯海新城高层住宅3幢") && shows(bought, "瓯海区景山街道翠微小区"));
        // This user's deal at 解放路88号 stays off the first tab; it turns up only through the search
        // below.
        assertFalse(shows(bought, "鹿城区解放路88号"));
        click(bought, "瓯海新城高层住宅3幢");
        View detail = next(a, MyDealDetailActivity.class).getWindow().getDecorView();
        assertTrue(shows(detail, "温州城建置业有限公司") && shows(detail, "155万元") && shows(detail, "公积金贷款"));
        assertTrue(shows(detail, "银行审批")); // the developer's loan steps

        // The search screen is opened from the deal activity rather than a fragment, so next reads
        // that activity's record.
        tap(a.findViewById(R.id.iv_search));
        DealSearchActivity s = next(a, DealSearchActivity.class);
        ((TextView) s.findViewById(R.id.et_search)).setText("解放路");
        tap(s.findViewById(R.id.tv_search));
        waitFor(() -> shows(s.findViewById(R.id.rv_content), "鹿城区解放路88号"));
        assertTrue(shows(s.findViewById(R.id.rv_content), "王磊"));
    }

    @Test
    public void myDealsLoadTheirNextPage() throws Exception {
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        // Ten deals are added for user 1 on each side, enough to fill a first page.
        for (String side : new String[]{"1", "2"})
            for (int i = 0; i < 10; i++) {
                Map<String, Object> d = new HashMap<>();
                d.put("vid", "1");
                d.put("side", side);
                d.put("type", "2");
                d.put("address", "瓯海区新桥街道" + i + "号");
                serverRule.server.store().add("deals", d);
            }
        MyDealActivity.start(opener());
        MyDealActivity a = started(MyDealActivity.class);
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rv = (RecyclerView) a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_content);
            // Tab 0 expects twelve rows and tab 1 expects eleven, so the server already holds two
            // and one of this user's deals. The value is kept in a local because the lambda can
            // only read effectively final variables.
            int all = tab == 0 ? 12 : 11;
            // The first page holds ten rows, whatever the total.
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            rv.scrollToPosition(9); // the end of the first page asks for the next
            // The remaining two or one rows come in with the second page.
            waitFor(() -> rv.getAdapter().getItemCount() == all);
        }
    }
}
