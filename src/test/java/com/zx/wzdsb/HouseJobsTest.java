package com.zx.wzdsb;

import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.wzdsb.activity.BusinessHouseActivity;
import com.zx.wzdsb.activity.HouseDetailActivity;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.activity.HouseListActivity;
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

    static <T extends Activity> T started(Class<T> c) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        if (v instanceof AdapterView) // rows scrolled out of sight too
            for (int i = 0; i < ((AdapterView<?>) v).getCount(); i++) {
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

    static void click(View root, String text) throws Exception {
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            return find(root, text) != null;
        });
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent(); // a tap goes to the clickable view around the text
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the filter tab and picks the rows, as a user taps them. */
    static void pick(ExpandTabView tabs, String tab, String... rows) throws Exception {
        click(tabs, tab);
        for (String r : rows)
            click(tabs.popupWindow.getContentView(), r);
    }

    static Map<String, Object> house(String title, String area, String town) {
        Map<String, Object> h = new HashMap<>();
        h.put("type", "1");
        h.put("sale_type", "1");
        h.put("category_id", "10");
        h.put("title", title);
        h.put("area_id", area);
        h.put("town_id", town);
        return h;
    }

    @Test
    public void browseAndFilterHousesThenOpenOne() throws Exception {
        Map<String, Object> h = serverRule.server.store().add("houses", house("娄桥两室一厅急售", "102", "1022"));
        HouseListActivity.start(RuntimeEnvironment.getApplication(), "10", "1", "1", "二手房", "");
        HouseListActivity a = started(HouseListActivity.class);
        View list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "娄桥两室一厅急售") && shows(list, "五马街道精装三室两厅"));
        pick((ExpandTabView) a.findViewById(R.id.expandtab), "区域", "瓯海区", "娄桥街道");
        waitFor(() -> !shows(list, "五马街道精装三室两厅"));
        assertTrue(shows(list, "娄桥两室一厅急售"));
        assertTrue(shows(a.findViewById(R.id.expandtab), "娄桥街道"));
        click(list, "娄桥两室一厅急售");
        HouseDetailActivity d = next(a, HouseDetailActivity.class);
        assertEquals(h.get("house_id"), d.getIntent().getStringExtra("house_id"));
    }

    @Test
    public void aFilterWithNothingToShowEmptiesTheList() throws Exception {
        HouseListActivity.start(RuntimeEnvironment.getApplication(), "10", "1", "1", "二手房", "");
        HouseListActivity a = started(HouseListActivity.class);
        View list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "五马街道精装三室两厅"));
        pick((ExpandTabView) a.findViewById(R.id.expandtab), "区域", "龙湾区", "不限");
        waitFor(() -> "没有内容~~~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(list, "五马街道精装三室两厅"));
    }

    @Test
    public void browseCommercialPropertyBySaleType() throws Exception {
        BusinessHouseActivity.start(RuntimeEnvironment.getApplication(), "47", "");
        BusinessHouseActivity a = started(BusinessHouseActivity.class);
        View list = a.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "五马街临街商铺出售"));
        assertFalse(shows(list, "龙湾区写字楼整层出租"));
        pick((ExpandTabView) a.findViewById(R.id.expandtab), "类型", "出租");
        waitFor(() -> shows(list, "龙湾区写字楼整层出租") && !shows(list, "五马街临街商铺出售"));
        pick((ExpandTabView) a.findViewById(R.id.expandtab), "商业类型", "商铺");
        waitFor(() -> "没有内容~~~".equals(ShadowToast.getTextOfLatestToast()) && !shows(list, "龙湾区写字楼整层出租"));
    }

    @Test
    public void favouriteAHouseWhenLoggedIn() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        HouseDetailActivity.start(RuntimeEnvironment.getApplication(), "1", "1");
        HouseDetailActivity a = started(HouseDetailActivity.class);
        waitFor(() -> shows(a.findViewById(R.id.tel_text), "13800000001"));
        a.findViewById(R.id.house_detail_img_fav).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverRule.server.store().list("favs").stream().anyMatch(f -> "3".equals(f.get("vid")) && "1".equals(f.get("product_id")) && "1".equals(f.get("type"))));
        assertEquals(R.drawable.icon_favlight, shadowOf(((ImageView) a.findViewById(R.id.house_detail_img_fav)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouriteWhenLoggedOutOpensTheLogin() throws Exception {
        HouseDetailActivity.start(RuntimeEnvironment.getApplication(), "1", "1");
        HouseDetailActivity a = started(HouseDetailActivity.class);
        a.findViewById(R.id.house_detail_img_fav).performClick();
        assertEquals(LoginPassWordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, serverRule.server.store().list("favs").size());
    }
}
