/*
 * Checks viewing screens against the ServerRule backend: a newspaper edition opening as a PDF, and
 * a resume's work pictures in a swipeable photo viewer. It also covers house categories leading to
 * a filtered house list, and the two appointment tabs listing a job. Helpers from PortalJobsTest
 * and RecruitJobsTest open an activity, find a list row by its text and take the next started
 * activity. waitFor and shows from ServerRule are used to wait until a view displays given text.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.PortalJobsTest.row;
import static com.zx.wzdsb.RecruitJobsTest.click;
import static com.zx.wzdsb.RecruitJobsTest.next;
import static com.zx.wzdsb.RecruitJobsTest.open;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zx.wzdsb.activity.AppointmentActivity;
import com.zx.wzdsb.activity.HouseDetailActivity;
import com.zx.wzdsb.activity.HouseListActivity;
import com.zx.wzdsb.activity.HouseSelectActivity;
import com.zx.wzdsb.activity.PdfViewActivity;
import com.zx.wzdsb.activity.PhotoViewActivity;
import com.zx.wzdsb.activity.PressPublishLayoutActivity;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.activity.ResumeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ViewJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void readAnEditionAsThePdfTheServerServes() throws Exception {
        PressPublishLayoutActivity p = open(PressPublishLayoutActivity.class, h -> PressPublishLayoutActivity.start(h, "家政"));
        View list = p.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "A10 分类广告"));
        row(list, "A10 分类广告").performClick();
        PdfViewActivity pdf = next(p, PdfViewActivity.class);
        waitFor(() -> shows(pdf.findViewById(R.id.pdf_view), "共 3 页"));
    }

    @Test
    public void swipeThroughAResumesWorkPictures() throws Exception {
        ResumeDetailActivity r = open(ResumeDetailActivity.class, h -> ResumeDetailActivity.start(h, "1"));
        View pictures = r.findViewById(R.id.wdzp_recycler);
        // Both pictures must be bound before the second is clicked, so the viewer opens at item 1
        // of 2.
        waitFor(() -> ((android.view.ViewGroup) pictures).getChildCount() == 2);
        ((android.view.ViewGroup) pictures).getChildAt(1).performClick();
        PhotoViewActivity a = next(r, PhotoViewActivity.class);
        // The index label counts from 1: item 1 shows "2/2", and moving to item 0 must change it
        // to "1/2".
        assertTrue(shows(a.findViewById(R.id.tv_viewpager_index), "2/2"));
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(shows(a.findViewById(R.id.tv_viewpager_index), "1/2"));
        pager.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickAHouseCategoryAndSeeItsHouses() throws Exception {
        // A house is added to the backend store before the screen opens, so the list reached from
        // the category cell can be checked to include it.
        Map<String, Object> h = new HashMap<>();
        h.put("type", "1");
        h.put("sale_type", "1");
        h.put("category_id", "12");
        h.put("title", "滨江公寓一室户");
        serverRule.server.store().add("houses", h);
        HouseSelectActivity a = open(HouseSelectActivity.class, c -> HouseSelectActivity.start(c, "二手房", "10", "1"));
        View grid = a.findViewById(R.id.house_select_id_rv_item);
        assertTrue(shows(a.findViewById(R.id.house_select_id_tv_title), "二手房"));
        waitFor(() -> shows(grid, "普通住宅") && shows(grid, "别墅"));
        // The grid lists only the categories for this selection, so "商铺" must be absent while the
        // others show.
        assertFalse(shows(grid, "商铺"));
        row(grid, "公寓").performClick();
        HouseListActivity l = next(a, HouseListActivity.class);
        View list = l.findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "滨江公寓一室户"));
        // A house that is not in the picked category must not appear, which shows the list is
        // filtered.
        assertFalse(shows(list, "五马街道精装三室两厅"));
        row(list, "滨江公寓一室户").performClick();
        next(l, HouseDetailActivity.class);
    }

    @Test
    public void appointmentsTabsBothListTheFavouriteJobs() throws Exception {
        RecruitJobsTest.login("1");
        AppointmentActivity a = open(AppointmentActivity.class, AppointmentActivity::start);
        TabLayout tabs = a.findViewById(R.id.appointment_tl_title);
        assertEquals(2, tabs.getTabCount());
        assertEquals("已发预约", tabs.getTabAt(0).getText().toString());
        assertEquals("收到预约", tabs.getTabAt(1).getText().toString());
        ViewPager pages = a.findViewById(R.id.appointment_vp_content);
        // Tabs are selected from last to first, so the pager must really move to each page,
        // including back to 0. Fragment i is taken to be page i.
        for (int i = 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            View page = a.getSupportFragmentManager().getFragments().get(i).getView();
            waitFor(() -> shows(page, "Java开发工程师"));
            assertEquals(i, pages.getCurrentItem());
            assertFalse(shows(page, "房产销售代表"));
        }
        row(a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content), "Java开发工程师").performClick();
        // The row must open the job's detail carrying the enterprise id the backend holds for that
        // job.
        assertEquals("2", next(a, RecruitDetailActivity.class).getIntent().getStringExtra("enterprise_id"));
    }
}
