package com.zx.wzdsb;

import static com.zx.wzdsb.RecruitJobsTest.click;
import static com.zx.wzdsb.RecruitJobsTest.login;
import static com.zx.wzdsb.RecruitJobsTest.open;
import static com.zx.wzdsb.ServerRule.shows;
import static com.zx.wzdsb.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zx.wzdsb.activity.ConversationActivity;
import com.zx.wzdsb.activity.HouseDetailActivity;
import com.zx.wzdsb.activity.MainActivity;
import com.zx.wzdsb.activity.RecruitDetailActivity;
import com.zx.wzdsb.activity.ServiceDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostingJobsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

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
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.name);
        return i;
    }

    @Test
    public void chatWithThePostersOfAServiceAHouseAndAVacancy() throws Exception {
        login("3");
        assertEquals("4", chat(open(HouseDetailActivity.class, h -> HouseDetailActivity.start(h, "2", "1")), R.id.house_detail_ll_im).getData().getQueryParameter("targetId"));
        assertEquals("2", chat(open(RecruitDetailActivity.class, h -> RecruitDetailActivity.start(h, "3")), R.id.recruit_detail_ll_im).getData().getQueryParameter("targetId"));
        Intent i = chat(open(ServiceDetailActivity.class, h -> ServiceDetailActivity.start(h, "1")), R.id.ll_im);
        assertEquals("1", i.getData().getQueryParameter("targetId"));

        ConversationActivity c = Robolectric.buildActivity(ConversationActivity.class, i).setup().get();
        View root = c.getWindow().getDecorView();
        waitFor(() -> shows(c.findViewById(R.id.tv_name), "张伟"));
        first(root, EditText.class).setText("保洁明天能上门吗");
        first(root, Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "保洁明天能上门吗"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.bottom_rl_information);
        waitFor(() -> shows(main.getWindow().getDecorView(), "张伟: 保洁明天能上门吗"));
    }
}
