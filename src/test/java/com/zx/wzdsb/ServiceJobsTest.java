package com.zx.wzdsb;

import static com.zx.wzdsb.HouseJobsTest.click;
import static com.zx.wzdsb.HouseJobsTest.next;
import static com.zx.wzdsb.HouseJobsTest.pick;
import static com.zx.wzdsb.HouseJobsTest.started;
import static com.zx.wzdsb.HouseJobsTest.tap;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zx.wzdsb.activity.LocalServiceListActivity;
import com.zx.wzdsb.activity.MyCollectionActivity;
import com.zx.wzdsb.activity.LocalServiceSelectActivity;
import com.zx.wzdsb.activity.ServiceDetailActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServiceJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private boolean faved(String vid, String id, String type) {
        for (Map<String, Object> f : serverRule.server.store().list("favs"))
            if (vid.equals(f.get("vid")) && id.equals(f.get("product_id")) && type.equals(f.get("type")))
                return true;
        return false;
    }

    @Test
    public void browseServicesByCategoryAndAreaThenFavouriteOne() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        LocalServiceSelectActivity.launch(RuntimeEnvironment.getApplication());
        LocalServiceSelectActivity s = started(LocalServiceSelectActivity.class);
        View home = s.getSupportFragmentManager().getFragments().get(0).getView();
        click(home, "家电维修");
        LocalServiceListActivity l = next(s, LocalServiceListActivity.class);
        View list = l.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "空调冰箱洗衣机上门维修"));
        assertFalse(shows(list, "专业家庭保洁"));
        ExpandTabView tabs = l.findViewById(R.id.expand_tab);
        pick(tabs, 0, "瓯海区", "不限");
        waitFor(() -> "没有内容~~~".equals(ShadowToast.getTextOfLatestToast()) && !shows(list, "空调冰箱洗衣机上门维修"));
        pick(tabs, 0, "龙湾区", "不限");
        waitFor(() -> shows(list, "空调冰箱洗衣机上门维修"));

        click(list, "空调冰箱洗衣机上门维修");
        ServiceDetailActivity d = next(l, ServiceDetailActivity.class);
        View page = d.getWindow().getDecorView();
        waitFor(() -> shows(page, "温州市鹿城区") && shows(page, "鹿城区南汇街道 龙湾区"));
        assertTrue(shows(page, "13800000004"));
        tap(d.findViewById(R.id.iv_love));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(faved("3", "2", "4"));
    }

    @Test
    public void myFavouritesShowWhatTheServerHoldsForMe() throws Exception {
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        MyCollectionActivity.start(RuntimeEnvironment.getApplication());
        MyCollectionActivity a;
        synchronized (serverRule.server) { // the answers come after the first frame, as over a real network
            a = started(MyCollectionActivity.class);
        }
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 3);
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        waitFor(() -> shows(tabs.get(0).getView(), "瓯海新城高层住宅 地铁口新盘") && shows(tabs.get(1).getView(), "Java开发工程师")
                && shows(tabs.get(2).getView(), "温州同城搬家 长途货运"));
        assertFalse(shows(tabs.get(0).getView(), "五马街道精装三室两厅"));
        assertFalse(shows(tabs.get(2).getView(), "专业家庭保洁"));
    }
}
