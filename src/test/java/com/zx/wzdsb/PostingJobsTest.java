/*
 * Covers chat from detail screens, certification uploads, deleting one's own posts in edit mode
 * and the web publishing screen, run under Robolectric on a 2000dp-tall screen configuration. The
 * helpers are chained as the tests need them. chat taps a chat button and returns the conversation
 * intent it resolves to. pick and photo answer an image dialog through the gallery or the camera.
 * cert waits for the upload toast, then reads the stored certificate and the uploaded files it
 * names. Results are checked in the server store once the screens have finished their requests.
 */
package com.zx.wzdsb;

import static com.zx.wzdsb.RecruitJobsTest.click;
import static com.zx.wzdsb.RecruitJobsTest.login;
import static com.zx.wzdsb.RecruitJobsTest.open;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import com.zx.wzdsb.activity.AgentAuthenticationActivity;
import com.zx.wzdsb.activity.CompanyAuthenticationActivity;
import com.zx.wzdsb.activity.ConversationActivity;
import com.zx.wzdsb.activity.HouseDetailActivity;
import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.MainActivity;
import com.zx.wzdsb.activity.MyAuthenticationActivity;
import com.zx.wzdsb.activity.MyPublishActivity;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.activity.ServiceDetailActivity;
import com.zx.wzdsb.activity.WebActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostingJobsTest {
    /**
     * A new rule comes with each test instance; certificates, posts and uploaded files are all
     * read back from its server.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Depth-first, checking the view before its children, and returning the first instance of the
     * class, or null; the conversation test uses it to reach the input and the send button.
     */
    static <T extends View> T first(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the chat button and waits for the conversation the app asks to open. */
    static Intent chat(Activity a, int id) throws Exception {
        click(a, id);
        // The conversation intent may be queued some time after the tap, so the helper waits for
        // one before taking it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read as a component; the
        // target user is carried in its data as a query parameter.
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.name);
        return i;
    }

    @Test
    public void chatWithThePostersOfAServiceAHouseAndAVacancy() throws Exception {
        login("3");
        // Each chat targets the poster: house 2 of kind 1 gives user 4, vacancy 3 gives user 2,
        // and service 1 gives user 1.
        assertEquals("4", chat(open(HouseDetailActivity.class, h -> HouseDetailActivity.start(h, "2", "1")), R.id.house_detail_ll_im).getData().getQueryParameter("targetId"));
        assertEquals("2", chat(open(RecruitDetailActivity.class, h -> RecruitDetailActivity.start(h, "3")), R.id.recruit_detail_ll_im).getData().getQueryParameter("targetId"));
        Intent i = chat(open(ServiceDetailActivity.class, h -> ServiceDetailActivity.start(h, "1")), R.id.ll_im);
        assertEquals("1", i.getData().getQueryParameter("targetId"));

        ConversationActivity c = Robolectric.buildActivity(ConversationActivity.class, i).setup().get();
        View root = c.getWindow().getDecorView();
        waitFor(() -> shows(c.findViewById(R.id.tv_name), "张伟"));
        // The first EditText and the first Button in the tree are used as the message input and
        // the send button.
        first(root, EditText.class).setText("保洁明天能上门吗");
        first(root, Button.class).performClick();
        // Running the looper lets the sent message appear in the conversation before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "保洁明天能上门吗"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.bottom_rl_information);
        // The main screen's messages tab then lists the conversation as the sender's name followed
        // by the last message.
        waitFor(() -> shows(main.getWindow().getDecorView(), "张伟: 保洁明天能上门吗"));
    }

    /** Taps the picture, chooses the gallery button and hands back a file as the gallery's result. */
    static void pick(Activity a, int id, int button, String text) throws Exception {
        // The file holds the given text as bytes, so the upload can be compared with that text
        // later.
        File f = new File(a.getCacheDir(), text + ".png");
        Files.write(f.toPath(), text.getBytes());
        click(a, id);
        // The dialog button passed in chooses the source; the callers pass the button that leads
        // to the gallery.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // A gallery pick uses GET_CONTENT and is answered with a file uri pointing at the written
        // file.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Taps the picture, chooses the camera button and writes the photo where the camera is told to. */
    static void photo(Activity a, int id, int button, String text) throws Exception {
        click(a, id);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera is told where to write through EXTRA_OUTPUT; the photo is whatever is written
        // there before the OK result, which carries no data.
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme()); // a file uri to the camera throws on Android 7+
        try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
            o.write(text.getBytes());
        }
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
    }

    /** Waits for the stored certificate of the type and for the pictures it names on the server. */
    Map<String, Object> cert(String type, String... pictures) throws Exception {
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The certificate is matched by vid 1 and type; if none matches, findFirst().get() throws
        // NoSuchElementException and the test fails.
        Map<String, Object> cert = serverRule.server.store().list("certs").stream().filter(c -> "1".equals(c.get("vid")) && type.equals(c.get("type"))).findFirst().get();
        // img and oimg are joined into one list, so pictures are checked in that order: img "a"
        // and oimg "b" give the list a, b, compared with the first and second pictures.
        String[] imgs = (cert.get("img") + "," + cert.get("oimg")).split(",");
        for (int i = 0; i < pictures.length; i++) {
            String img = imgs[i];
            // An upload may land after the toast, so each file is awaited before its bytes are
            // compared.
            waitFor(() -> serverRule.server.uploaded(img) != null);
            assertEquals(pictures[i], new String(serverRule.server.uploaded(img)));
        }
        return cert;
    }

    @Test
    public void chatNeedsALogin() throws Exception {
        // Without a login, each of the three chat buttons opens the password login screen instead
        // of a conversation.
        Activity[] screens = {open(HouseDetailActivity.class, h -> HouseDetailActivity.start(h, "2", "1")),
                open(RecruitDetailActivity.class, h -> RecruitDetailActivity.start(h, "3")), open(ServiceDetailActivity.class, h -> ServiceDetailActivity.start(h, "1"))};
        int[] chats = {R.id.house_detail_ll_im, R.id.recruit_detail_ll_im, R.id.ll_im};
        for (int i = 0; i < 3; i++) {
            click(screens[i], chats[i]);
            assertEquals(LoginPassWordActivity.class.getName(), shadowOf(screens[i]).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void getCertifiedAsAnAgentAndAsACompany() throws Exception {
        login("1");
        // The storage permission is granted up front so the picture dialogs can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAuthenticationActivity hub = open(MyAuthenticationActivity.class, MyAuthenticationActivity::start);
        waitFor(() -> shows(hub.findViewById(R.id.my_authentication_tv_agent), "未申请") && shows(hub.findViewById(R.id.my_authentication_tv_company), "未申请"));
        click(hub, R.id.my_authentication_ll_agent);
        AgentAuthenticationActivity agent = RecruitJobsTest.next(hub, AgentAuthenticationActivity.class);
        // Confirming with no picture is refused with a toast.
        click(agent, R.id.agent_authentication_tv_confirm);
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(agent, R.id.agent_authentication_img);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(agent).receiveResult(shadowOf(agent).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Resetting the toasts means the check below can only pass on a toast raised by the second
        // confirm.
        ShadowToast.reset();
        click(agent, R.id.agent_authentication_tv_confirm); // the camera was left without a photo
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // The agent picture comes from the gallery; the agent certificate is stored as type 3.
        pick(agent, R.id.agent_authentication_img, cn.pedant.SweetAlert.R.id.cancel_button, "agent card");
        click(agent, R.id.agent_authentication_tv_confirm);
        cert("3", "agent card");
        assertTrue(agent.isFinishing());

        click(hub, R.id.my_authentication_ll_company);
        CompanyAuthenticationActivity company = RecruitJobsTest.next(hub, CompanyAuthenticationActivity.class);
        // With the camera denied, the app asks for the permission, and a denied answer leaves no
        // picture either.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(company, R.id.company_authentication_img);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        company.onRequestPermissionsResult(shadowOf(company).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        click(company, R.id.company_authentication_tv_confirm); // the camera was refused
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The licence comes from the gallery and the second picture from the camera, matching the
        // img then oimg order that cert checks.
        pick(company, R.id.company_authentication_img, cn.pedant.SweetAlert.R.id.confirm_button, "licence");
        photo(company, R.id.company_authentication_img_add, cn.pedant.SweetAlert.R.id.cancel_button, "shop front");
        ((EditText) company.findViewById(R.id.company_authentication_et_name)).setText("温州鹿城保洁有限公司");
        ((EditText) company.findViewById(R.id.company_authentication_et_contact)).setText("张伟");
        ((EditText) company.findViewById(R.id.company_authentication_et_phone)).setText("13800000001");
        ((EditText) company.findViewById(R.id.company_authentication_et_place)).setText("温州市鹿城区");
        // Name, contact, phone and place are filled but the detail is not, so confirm is refused
        // as incomplete.
        click(company, R.id.company_authentication_tv_confirm);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.company_authentication_et_detail)).setText("家庭保洁");
        click(company, R.id.company_authentication_tv_confirm);
        // The company certificate is stored as type 2 and keeps the typed company name.
        assertEquals("温州鹿城保洁有限公司", cert("2", "licence", "shop front").get("company_name"));

        MyAuthenticationActivity again = open(MyAuthenticationActivity.class, MyAuthenticationActivity::start);
        // After both uploads, both entries show the pending state.
        waitFor(() -> shows(again.findViewById(R.id.my_authentication_tv_agent), "申请中") && shows(again.findViewById(R.id.my_authentication_tv_company), "申请中"));
    }

    @Test
    public void deleteSelectedHousesJobsAndServicesInEditMode() throws Exception {
        login("2");
        // An extra house is added for user 2 so the houses tab has a row to delete; the kind and
        // the create time keep it inside the tab's first filter.
        Map<String, Object> h = new HashMap<>();
        h.put("vid", "2");
        h.put("type", "1");
        h.put("kind", "2"); // the tab shows second-hand houses of the last week at first
        h.put("create_time", "-1");
        h.put("title", "瓯江路两室出租");
        serverRule.server.store().add("houses", h);
        MyPublishActivity a = open(MyPublishActivity.class, MyPublishActivity::start);
        // For each tab, the collection, the title to delete and a title that must remain; the
        // houses tab has nothing to keep.
        String[][] tabs = {{"recruits", "行政专员", "房产销售代表"}, {"houses", "瓯江路两室出租", null}, {"services", "小规模代理记账", "公司注册"}};
        for (int i = 0; i < 3; i++) {
            String coll = tabs[i][0], gone = tabs[i][1], kept = tabs[i][2];
            ((ViewPager) a.findViewById(R.id.publishinfo_vp_content)).setCurrentItem(i);
            // After switching pages, the shown fragment is the one whose user-visible hint is set.
            View page = a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getUserVisibleHint()).findFirst().map(Fragment::getView).get();
            View list = page.findViewById(R.id.rv_content);
            waitFor(() -> shows(list, gone) && (kept == null || shows(list, kept)));
            assertEquals(View.GONE, page.findViewById(R.id.deletes_btn).getVisibility()); // only edit mode shows it
            // Edit mode changes the header label, a row tap selects the row, and delete is
            // confirmed through a dialog.
            click(a, R.id.edit_text);
            assertTrue(shows(a.findViewById(R.id.edit_text), "取消"));
            PortalJobsTest.row(list, gone).performClick();
            page.findViewById(R.id.deletes_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            waitFor(() -> !shows(list, gone));
            assertTrue(kept == null || shows(list, kept));
            // After the delete, the header is back to its normal label, so edit mode has ended.
            assertTrue(shows(a.findViewById(R.id.edit_text), "编辑"));
            // Both the title and the name field are checked for the deleted text.
            assertFalse(serverRule.server.store().list(coll).stream().anyMatch(r -> gone.equals(r.get("title")) || gone.equals(r.get("name"))));
        }
    }

    @Test
    public void editingATabWithoutPostsShowsTheDeleteButton() throws Exception {
        login("3");
        MyPublishActivity a = open(MyPublishActivity.class, MyPublishActivity::start);
        View page = a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getUserVisibleHint()).findFirst().map(Fragment::getView).get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // user 3 has posted no vacancy
        click(a, R.id.edit_text);
        assertTrue(shows(a.findViewById(R.id.edit_text), "取消"));
        // Edit mode shows the delete button even when the list is empty.
        assertEquals(View.VISIBLE, page.findViewById(R.id.deletes_btn).getVisibility());
    }

    @Test
    public void cancelledEditingLeavesRowsOpeningTheirPosts() throws Exception {
        login("1");
        MyPublishActivity a = open(MyPublishActivity.class, MyPublishActivity::start);
        ((ViewPager) a.findViewById(R.id.publishinfo_vp_content)).setCurrentItem(1);
        View page = a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getUserVisibleHint()).findFirst().map(Fragment::getView).get();
        waitFor(() -> shows(page, "五马街道精装三室两厅"));
        click(a, R.id.edit_text);
        assertEquals(View.VISIBLE, page.findViewById(R.id.deletes_btn).getVisibility());
        // A second tap leaves edit mode: the label goes back and the delete button is hidden.
        click(a, R.id.edit_text);
        assertTrue(shows(a.findViewById(R.id.edit_text), "编辑"));
        assertEquals(View.GONE, page.findViewById(R.id.deletes_btn).getVisibility());
        // With edit mode off, a row tap opens the house detail for house 1 instead of selecting
        // the row.
        PortalJobsTest.row(page.findViewById(R.id.rv_content), "五马街道精装三室两厅").performClick();
        assertEquals("1", RecruitJobsTest.next(a, HouseDetailActivity.class).getIntent().getStringExtra("house_id"));
    }

    @Test
    public void aWebPageOutsideModeZeroClosesWithoutAsking() throws Exception {
        // In mode 1, back closes the screen at once; the plain start asks first, and only the
        // dialog's confirm closes it.
        WebActivity a = open(WebActivity.class, h -> WebActivity.startWithMode(h, "", "http://backend.example/push.html", "1"));
        click(a, R.id.web_ll_back);
        assertTrue(a.isFinishing());
        WebActivity b = open(WebActivity.class, h -> WebActivity.start(h, "发布简历", "http://backend.example/lsbshtml/publish3.html?vid=1"));
        click(b, R.id.web_tv_close);
        assertFalse(b.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void publishPagesOpenInTheWebScreenWhichPicksImagesForThem() throws Exception {
        login("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.bottom_ll_introduce);
        click(main, R.id.information_ll_newhouse);
        WebActivity a = RecruitJobsTest.next(main, WebActivity.class);
        assertTrue(shows(a.findViewById(R.id.web_tv_title), "发布新房"));
        WebView web = a.findViewById(R.id.web_wv);
        // The URL starts with the server from the wzdsb.server system property, followed by the
        // publish page and the user's vid.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("wzdsb.server") + "/lsbshtml/publish.html?vid=1&"));

        Uri[][] answer = new Uri[1][];
        // The one-slot array lets the lambda store the answer that the callback receives.
        ValueCallback<Uri[]> upload = v -> answer[0] = v;
        MultiImageSelectorActivity.AVAILABLE_IMAGES.clear();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, upload, null);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The file chooser opens the image selector for up to 9 images.
        assertEquals(9, pick.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(0, answer[0].length); // the page is not left waiting
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, upload, null);
        // The chosen paths come back as file uris, in the order they were selected.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))));
        assertEquals(Arrays.asList(Uri.parse("file:///sdcard/a.jpg"), Uri.parse("file:///sdcard/b.jpg")), Arrays.asList(answer[0]));

        // With no page history, back asks for confirmation: cancel keeps the screen open, and
        // confirm closes it.
        click(a, R.id.web_ll_back);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(a.isFinishing());
        click(a, R.id.web_ll_back);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(a.isFinishing()); // no page to go back to
    }
}
