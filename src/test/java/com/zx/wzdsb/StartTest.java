package com.zx.wzdsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.zx.wzdsb.activity.MainActivity;
import com.zx.wzdsb.activity.WelcomeActivity;
import com.zx.wzdsb.fragment.HomeFragment;
import com.zx.wzdsb.fragment.InformationFragment;
import com.zx.wzdsb.fragment.IntroduceFragment;
import com.zx.wzdsb.fragment.MeFragment;
import com.zx.wzdsb.fragment.NearFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void consentIsAskedOnceThenMainOpens() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        ShadowDialog.reset();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.bottom_ll_home, R.id.bottom_ll_near, R.id.bottom_ll_introduce, R.id.bottom_rl_information,
                R.id.bottom_ll_me};
        int[] texts = {R.id.bottom_tv_home, R.id.bottom_tv_near, R.id.bottom_tv_introduce, R.id.bottom_tv_information,
                R.id.bottom_tv_me};
        Class<?>[] shown = {HomeFragment.class, NearFragment.class, IntroduceFragment.class, InformationFragment.class,
                MeFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                for (Class<?> tab : shown)
                    if (f.getClass() == tab)
                        assertEquals(tab == shown[i], f.isVisible());
            assertTrue(main.findViewById(texts[i]).isSelected());
        }
    }
}
