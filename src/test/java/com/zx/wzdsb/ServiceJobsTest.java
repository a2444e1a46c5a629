/*
 * Robolectric tests that drive the local-service screens against the ServerRule server, covering
 * browsing by category and area, favouriting, listing favourites, publishing, form checks, and
 * pictures with a cover. Each test first saves a UserSession and then opens a screen through
 * opener() and started(). It drives views with the HouseJobsTest helpers, polls with waitFor until
 * the server's answers have reached the views, and finally checks the rows in
 * serverRule.server.store(). The picture tests chain screens opened for a result (form, then
 * PictureSelectActivity, then MultiImageSelectorActivity). For each link, forResult() must build
 * the started screen before answer() hands its result back to the caller.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.HouseJobsTest.click;
import static com.zx.wzdsb.HouseJobsTest.next;
import static com.zx.wzdsb.HouseJobsTest.opener;
import static com.zx.wzdsb.HouseJobsTest.pick;
import static com.zx.wzdsb.HouseJobsTest.started;
import static com.zx.wzdsb.HouseJobsTest.tap;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zx.wzdsb.activity.LocalServiceListActivity;
import com.zx.wzdsb.activity.LocalServiceSelectActivity;
import com.zx.wzdsb.activity.MyCollectionActivity;
import com.zx.wzdsb.activity.MyPublishActivity;
import com.zx.wzdsb.activity.PictureSelectActivity;
import com.zx.wzdsb.activity.PublishLocalServiceActivity;
import com.zx.wzdsb.activity.ServiceDetailActivity;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.view.expandtabview.ExpandTabView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServiceJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own ServerRule.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Scans every favs row for one matching all three fields; equals is called on the arguments,
     * so a row lacking a field simply does not match.
     */
    private boolean faved(String vid, String id, String type) {
        for (Map<String, Object> f : serverRule.server.store().list("favs"))
            if (vid.equals(f.get("vid")) && id.equals(f.get("product_id")) && type.equals(f.get("type")))
                return true;
        return false;
    }

    @Test
    public void browseServicesByCategoryAndAreaThenFavouriteOne() throws Exception {
        // Logs in as vid "3"; the favourite checked at the end must be recorded under this vid.
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        LocalServiceSelectActivity.launch(opener());
        LocalServiceSelectActivity s = started(LocalServiceSelectActivity.class);
        // The category entries are looked for in the view of the first fragment of the selection
        // screen.
        View home = s.getSupportFragmentManager().getFragments().get(0).getView();
        click(home, "家电维修");
        LocalServiceListActivity l = next(s, LocalServiceListActivity.class);
        View list = l.findViewById(R.id.rv_content);
        // The list fills asynchronously, so the absence checked next only means something once
        // this wait has seen the list loaded.
        waitFor(() -> shows(list, "空调冰箱洗衣机上门维修"));
        assertFalse(shows(list, "专业家庭保洁"));
        ExpandTabView tabs = l.findViewById(R.id.expand_tab);
        // In tab 0, choosing "瓯海区" leaves the list without this service, and the screen answers
        // with the "没有内容~~~" toast.
        pick(tabs, 0, "瓯海区", "不限");
        // Both conditions are needed: the toast shows the reply arrived, and the missing row shows
        // the list was actually refreshed.
        waitFor(() -> "没有内容~~~".equals(ShadowToast.getTextOfLatestToast()) && !shows(list, "空调冰箱洗衣机上门维修"));
        pick(tabs, 0, "龙湾区", "不限");
        waitFor(() -> shows(list, "空调冰箱洗衣机上门维修"));

        click(list, "空调冰箱洗衣机上门维修");
        ServiceDetailActivity d = next(l, ServiceDetailActivity.class);
        View page = d.getWindow().getDecorView();
        // The detail fields come from the server, so the test waits for both area texts before
        // reading anything else.
        waitFor(() -> shows(page, "温州市鹿城区") && shows(page, "鹿城区南汇街道 龙湾区"));
        // The number shown is not the logged-in user's 13800000003, so it comes from the service's
        // own data.
        assertTrue(shows(page, "13800000004"));
        tap(d.findViewById(R.id.iv_love));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite must be stored under vid 3 with product_id "2" and type "4", as the detail
        // screen sent them.
        assertTrue(faved("3", "2", "4"));
    }

    @Test
    public void myFavouritesShowWhatTheServerHoldsForMe() throws Exception {
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        MyCollectionActivity.start(opener());
        MyCollectionActivity a = started(MyCollectionActivity.class);
        // The three tab fragments appear after start, so the test waits for all of them before
        // indexing 0 to 2.
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 3);
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        // Each tab loads on its own, so one wait polls all three lists until each shows its
        // expected row.
        waitFor(() -> shows(tabs.get(0).getView(), "瓯海新城高层住宅 地铁口新盘") && shows(tabs.get(1).getView(), "Java开发工程师")
                && shows(tabs.get(2).getView(), "温州同城搬家 长途货运"));
        assertFalse(shows(tabs.get(0).getView(), "五马街道精装三室两厅"));
        assertFalse(shows(tabs.get(2).getView(), "专业家庭保洁"));
    }

    /** Taps the opener until its picker lists the first text (the options come from the server), then picks the texts in turn. */
    private static void pickIn(View opener, String... texts) throws Exception {
        // Each round taps the opener and keeps the dialog only if its item list, joined to one
        // string, contains the first text; otherwise it dismisses the dialog so the next tap opens
        // a fresh one.
        waitFor(() -> {
            tap(opener);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && Arrays.asList(shadowOf(d).getItems()).toString().contains(texts[0]))
                return true;
            if (d != null)
                d.dismiss();
            return false;
        });
        // Each item click may open the next dialog in the chain, so each following text is looked
        // up in whichever dialog is now the latest.
        for (String text : texts) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            int i = Arrays.stream(shadowOf(d).getItems()).map(Object::toString).collect(Collectors.toList()).indexOf(text);
            shadowOf(d).clickOnItem(i);
            // Idling the main looper runs the click's posted work, so the next dialog exists
            // before the loop reads it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets the text directly instead of typing key by key, which is enough for fields read when
     * the form is submitted.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The started activity for a result, run to its result, which goes back to the caller. */
    private static void answer(Activity caller, Activity started) {
        // This call consumes the caller's pending start-for-result, so forResult(), which only
        // peeks at it, has to run before this for the same caller.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(started.getClass().getName(), asked.getComponent().getClassName());
        shadowOf(caller).receiveResult(asked, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        // Idling lets the caller's result handling and any work it posts finish before the test
        // reads the caller's views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only peeks, leaving the intent for answer(). Building from that intent passes its extras on,
     * and setup() runs the activity up to resumed.
     */
    private static <T extends Activity> T forResult(Activity caller, Class<T> c) {
        return Robolectric.buildActivity(c, shadowOf(caller).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Opens the form and fills it: the type (moving), the first area, the title and the contact fields. */
    private static PublishLocalServiceActivity form(String title, String area, String town) throws Exception {
        // An empty id opens a blank form; a stored service's id opens its edit form instead.
        PublishLocalServiceActivity.start(opener(), "");
        PublishLocalServiceActivity a = started(PublishLocalServiceActivity.class);
        pickIn(a.findViewById(R.id.ll_type), "家政服务", "搬家");
        pickIn(a.findViewById(R.id.tv_range1), area, town);
        type(a, R.id.et_title, title);
        type(a, R.id.et_name, "王师傅");
        type(a, R.id.et_phone, "13800000003");
        type(a, R.id.et_address, "瓯海区景山路1号");
        type(a, R.id.et_detail, "小件搬运，随叫随到。");
        return a;
    }

    @Test
    public void publishALocalServiceThenSeeItInMyPostings() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        PublishLocalServiceActivity a = form("瓯海区小件搬运 当天上门", "瓯海区", "景山街道");
        // The area and the town picked in turn are shown together in the first range field.
        assertTrue(shows(a.findViewById(R.id.tv_range1), "瓯海区景山街道"));
        tap(a.findViewById(R.id.btn_publish));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful publish closes the form.
        assertTrue(a.isFinishing());
        Map<String, Object> s = serverRule.server.store().find("services", "title", "瓯海区小件搬运 当天上门");
        assertEquals("3", s.get("vid"));
        assertEquals("242", s.get("category_id"));
        // Only the first of the three comma-separated slots is filled, because form() picks only
        // tv_range1; town_id follows the same pattern.
        assertEquals("102,,", s.get("area_id"));
        assertEquals("1021,,", s.get("town_id"));
        assertEquals("13800000003", s.get("phone"));

        MyPublishActivity.start(opener());
        MyPublishActivity m = started(MyPublishActivity.class);
        waitFor(() -> m.getSupportFragmentManager().getFragments().size() == 3);
        // The third fragment of the postings screen is the one expected to list the new service.
        View mine = m.getSupportFragmentManager().getFragments().get(2).getView();
        waitFor(() -> shows(mine, "瓯海区小件搬运 当天上门"));
        assertFalse(shows(mine, "专业家庭保洁"));

        PublishLocalServiceActivity.start(opener(), String.valueOf(s.get("id"))); // its edit form, for a service with no pictures
        PublishLocalServiceActivity edit = started(PublishLocalServiceActivity.class);
        waitFor(() -> shows(edit.findViewById(R.id.et_title), "瓯海区小件搬运 当天上门"));
    }

    @Test
    public void publishRefusesAnIncompleteForm() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        PublishLocalServiceActivity.start(opener(), "");
        PublishLocalServiceActivity e = started(PublishLocalServiceActivity.class);
        tap(e.findViewById(R.id.btn_publish));
        // On a blank form the category check fires first, before any text field is looked at.
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());

        PublishLocalServiceActivity a = form("", "瓯海区", "景山街道");
        tap(a.findViewById(R.id.btn_publish));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_title, "搬家");
        pickIn(a.findViewById(R.id.tv_range2), "瓯海区", "景山街道");
        tap(a.findViewById(R.id.btn_publish));
        // tv_range2 was given the same area and town as tv_range1, which is refused.
        assertEquals("不能选择重复的区域", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "");
        pickIn(a.findViewById(R.id.tv_range2), "鹿城区", "五马街道");
        tap(a.findViewById(R.id.btn_publish));
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused taps stored a service.
        assertEquals(null, serverRule.server.store().find("services", "title", "搬家"));
    }

    /** Adds the pictures "first" and "second" on the form's picture screen and taps the second to make it the cover. */
    private static PictureSelectActivity twoPicturesWithTheSecondAsCover(PublishLocalServiceActivity a) throws Exception {
        // The two files get different contents so that the uploads can be told apart later by
        // their bytes.
        File f1 = File.createTempFile("pic", ".jpg"), f2 = File.createTempFile("pic", ".jpg");
        Files.write(f1.toPath(), "first".getBytes());
        Files.write(f2.toPath(), "second".getBytes());
        // AVAILABLE_IMAGES is a static list, so it is cleared first to keep paths from earlier
        // tests out of the selector.
        MultiImageSelectorActivity.AVAILABLE_IMAGES.clear();
        MultiImageSelectorActivity.AVAILABLE_IMAGES.addAll(Arrays.asList(f1.getPath(), f2.getPath()));
        tap(a.findViewById(R.id.iv_add));
        PictureSelectActivity p = forResult(a, PictureSelectActivity.class);
        RecyclerView grid = p.findViewById(R.id.rv_content);
        click(grid, "添加图片");
        // The image selector is built and its result handed straight back to the picture screen,
        // which then adds both files.
        answer(p, forResult(p, MultiImageSelectorActivity.class));
        // Adding the pictures updates the grid asynchronously, so the test waits for three
        // children before tapping one.
        waitFor(() -> grid.getChildCount() == 3);
        // Child 1 is the second picture, and tapping its image makes it the cover.
        tap(grid.getChildAt(1).findViewById(R.id.iv_img));
        return p;
    }

    @Test
    public void publishWithPicturesAndACover() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        PublishLocalServiceActivity a = form("同城搬家 有图", "鹿城区", "五马街道");
        PictureSelectActivity p = twoPicturesWithTheSecondAsCover(a);
        tap(p.findViewById(R.id.btn_add_image));
        // The picture screen's result goes back to the form, which then shows its banner.
        answer(a, p);
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner).getVisibility());

        tap(a.findViewById(R.id.btn_publish));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> s = serverRule.server.store().find("services", "title", "同城搬家 有图");
        // The cover is stored as a zero-based index: the second of two pictures gives "1".
        assertEquals("1", s.get("cover"));
        String[] imgs = ((String) s.get("img")).split(",");
        assertEquals(2, imgs.length);
        // The img field lists the uploads in the order the pictures were added, so index 0 maps to
        // "first".
        assertEquals("first", new String(serverRule.server.uploaded(imgs[0])));
        assertEquals("second", new String(serverRule.server.uploaded(imgs[1])));
    }

    @Test
    public void removingAPictureKeepsTheCoverOnItsPicture() throws Exception {
        UserSession.save("3", "王磊", "", "13800000003", "", "", "0");
        PublishLocalServiceActivity a = form("同城搬家 一图", "鹿城区", "五马街道");
        PictureSelectActivity p = twoPicturesWithTheSecondAsCover(a);
        // After the first picture is deleted, the cover picture moves from index 1 to index 0.
        tap(((RecyclerView) p.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.tv_delete)); // the first goes, the cover was the second
        tap(p.findViewById(R.id.btn_add_image));
        answer(a, p);
        tap(a.findViewById(R.id.btn_publish));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> s = serverRule.server.store().find("services", "title", "同城搬家 一图");
        // The stored cover is "0", which shows the cover index followed its picture instead of
        // staying at 1.
        assertEquals("0", s.get("cover"));
        assertEquals("second", new String(serverRule.server.uploaded((String) s.get("img"))));
    }
}
