/*
 * Exercises the newer portal screens under Robolectric against the rule's test server: daily
 * sign-in, search with its hot keys and history, newspaper editions, the user's notices, settings
 * and the QR code popup. The find and row helpers look through a view tree for text, and toast
 * waits for a toast that begins with a given prefix. Sessions are saved directly where a user is
 * needed, so no login screen is shown. The checks compare what the screen shows with what the
 * server store holds after each request.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.QaJobsTest.click;
import static com.zx.wzdsb.QaJobsTest.open;
import static com.zx.wzdsb.QaJobsTest.started;
import static com.zx.wzdsb.QaJobsTest.text;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.EditText;

import com.zx.wzdsb.activity.HouseListActivity;
import com.zx.wzdsb.activity.PdfViewActivity;
import com.zx.wzdsb.activity.PressPublishLayoutActivity;
import com.zx.wzdsb.activity.PublishInfoActivity;
import com.zx.wzdsb.activity.QrPopWindowActivity;
import com.zx.wzdsb.activity.RecruitListActivity;
import com.zx.wzdsb.activity.SearchActivity;
import com.zx.wzdsb.activity.SettingActivity;
import com.zx.wzdsb.activity.SignInActivity;
import com.zx.wzdsb.base.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortalJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Matching is by prefix, so a toast with more text after the message still matches; a null
     * latest toast just keeps the wait going.
     */
    private static void toast(String text) throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    @Test
    public void signInOnceADay() throws Exception {
        // The session for user 3 is written directly, so the screen starts already signed in.
        UserSession.save("3", "王磊", "", "13800000003", "", "", "1");
        SignInActivity a = open(SignInActivity.class, null);
        View root = a.getWindow().getDecorView();
        // The button and the task row both load from the server, so both are awaited before any
        // counts are read.
        waitFor(() -> text(a, R.id.signin_btn).equals("未签到") && shows(root, "每日签到"));
        assertEquals("您已连续签到0天", text(a, R.id.signin_sub_text));
        assertTrue(shows(root, "0/1"));

        click(root, R.id.signin_btn);
        toast("签到成功");
        // One sign-in sets the streak to 1 and marks the daily task done; the user's gold rises
        // above 120.
        waitFor(() -> text(a, R.id.signin_sub_text).equals("您已连续签到1天") && shows(root, "已完成"));
        assertEquals("已签到", text(a, R.id.signin_btn));
        assertTrue(Integer.parseInt((String) serverRule.server.store().get("users", "3").get("gold")) > 120);

        // A second tap on the same day is refused with a toast, and the server keeps a single
        // check-in record.
        click(root, R.id.signin_btn);
        toast("今天已经签到过了");
        assertEquals(1, serverRule.server.store().list("checkins").size());
    }

    /** The visible TextView under the view that shows exactly the text. */
    static TextView find(View v, String text) {
        // Depth-first, checking the view itself before its children, so the first match in child
        // order is returned; null means no view in the tree matched.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** The list row that shows the text. */
    static View row(View list, String text) {
        // Only direct children are candidates; when none matches, the test fails with an
        // AssertionError instead of getting null.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
            if (shows(((ViewGroup) list).getChildAt(i), text))
                return ((ViewGroup) list).getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    @Test
    public void searchByKeywordHotKeyAndHistory() throws Exception {
        SearchActivity a = open(SearchActivity.class, null);
        View root = a.getWindow().getDecorView();
        waitFor(() -> shows(a.findViewById(R.id.hot_tagflowlayout), "学区房"));
        // An empty key is refused with a toast.
        click(root, R.id.search_tv_conform);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.search_et_key)).setText("五马");
        click(root, R.id.search_tv_conform);
        Intent list = started(a);
        assertEquals(HouseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("五马", list.getStringExtra("key"));
        HouseListActivity houses = open(HouseListActivity.class, list);
        waitFor(() -> shows(houses.getWindow().getDecorView(), "五马街道精装三室两厅"));
        // The house list is filtered by the key, so a house without it does not show.
        assertFalse(shows(houses.getWindow().getDecorView(), "瓯海新城高层住宅"));

        // A hot key starts the recruitment list and moves the dropdown to position 5.
        find(a.findViewById(R.id.hot_tagflowlayout), "销售").performClick();
        Intent jobs = started(a);
        assertEquals(RecruitListActivity.class.getName(), jobs.getComponent().getClassName());
        assertEquals(5, ((Spinner) a.findViewById(R.id.search_sp_dropdown)).getSelectedItemPosition());

        SearchActivity again = open(SearchActivity.class, null);
        View history = again.findViewById(R.id.search_rv_lskey);
        // A new search screen shows the history of the searches above: the typed key and the hot
        // key's category.
        waitFor(() -> shows(history, "招聘信息") && shows(history, "五马"));
        row(history, "五马").performClick();
        assertEquals("五马", started(again).getStringExtra("key"));
        // Clearing the history hides the whole history block.
        click(again.getWindow().getDecorView(), R.id.clear_btn);
        assertEquals(View.GONE, again.findViewById(R.id.ls_layout).getVisibility());
    }

    @Test
    public void newspaperEditionsByKeyword() throws Exception {
        SearchActivity a = open(SearchActivity.class, null);
        ((Spinner) a.findViewById(R.id.search_sp_dropdown)).setSelection(6);
        QaJobsTest.idle();
        EditText key = (EditText) a.findViewById(R.id.search_et_key);
        key.setText("遗失");
        click(a.getWindow().getDecorView(), R.id.search_tv_conform);
        // The two-character key is below the minimum, so nothing is started; the four-character
        // key below passes.
        assertEquals("关键字不能少于3个", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(a));
        key.setText("遗失声明");
        click(a.getWindow().getDecorView(), R.id.search_tv_conform);
        PressPublishLayoutActivity p = open(PressPublishLayoutActivity.class, started(a));
        View list = p.findViewById(R.id.rv_content);
        // Only editions that match the key are listed.
        waitFor(() -> shows(list, "A08 分类广告") && shows(list, "A10 分类广告"));
        assertFalse(shows(list, "A09 房产信息"));
        row(list, "A08 分类广告").performClick();
        Intent pdf = started(p);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        // Tapping an edition opens the PDF viewer with the edition's file URL.
        assertTrue(pdf.getStringExtra("url").endsWith("/img/paper1.pdf"));
    }

    @Test
    public void myNoticesRunningAndPast() throws Exception {
        UserSession.save("1", "张伟", "", "13800000001", "", "", "1");
        PublishInfoActivity a = open(PublishInfoActivity.class, null);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.publishinfo_vp_content);
        // The first pager page holds running notices and the second holds ended ones; each page
        // loads on its own, so each is awaited separately.
        waitFor(() -> shows(pager.getChildAt(0), "遗失声明") && shows(pager.getChildAt(0), "正在登报"));
        assertFalse(shows(pager.getChildAt(0), "注销公告"));
        waitFor(() -> shows(pager.getChildAt(1), "注销公告") && shows(pager.getChildAt(1), "已结束"));
    }

    @Test
    public void settingsShowAndClearTheCache() throws Exception {
        java.io.File cached = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        // A one-megabyte file in the cache directory makes the screen report 1MB, and clearing the
        // cache both deletes it and resets the label.
        java.nio.file.Files.write(cached.toPath(), new byte[1024 * 1024]);
        SettingActivity a = open(SettingActivity.class, null);
        assertEquals("已使用1MB内存", text(a, R.id.setting_tv_cache));
        assertEquals("版本号：v1.0", text(a, R.id.setting_tv_version));
        click(a.getWindow().getDecorView(), R.id.setting_ll_clearcache);
        assertEquals("已使用0B内存", text(a, R.id.setting_tv_cache));
        assertFalse(cached.exists());

        // A denied storage permission for request code 1 shows a toast and closes the screen.
        a.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝权限将无法更新", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // With no active network, settings starts another screen for a result, and cancelling that
        // screen finishes settings.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<SettingActivity> offline = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(offline.get()).receiveResult(shadowOf(offline.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(offline.get().isFinishing()); // back from the no-network screen
        shadowOf(offline.get().getApplication()).setUnbindServiceShouldThrowIllegalArgument(true); // as Android does for a service never bound
        // The test expects destroy to finish without throwing, even though unbinding now throws.
        offline.destroy();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes the picture as drawn
    public void qrCodeShowsTheString() throws Exception {
        QrPopWindowActivity a = open(QrPopWindowActivity.class, new Intent().putExtra("qrstring", "http://wzdsb.example/house/1"));
        ImageView code = (ImageView) a.findViewById(R.id.qrpop_img_code);
        // The bitmap is set later, so the wait checks both the drawable type and the width of 1000
        // pixels.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 1000);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The pixels are copied into ARGB ints for ZXing's luminance source; decoding the drawn
        // code must give back the string from the intent.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        assertEquals("http://wzdsb.example/house/1", new com.google.zxing.qrcode.QRCodeReader().decode(image).getText());
    }
}
