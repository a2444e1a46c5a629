/*
 * Exercises the launch flow and the main screen's navigation under Robolectric against the
 * ServerRule backend. Two tests cover consent: accepting it opens MainActivity and is remembered
 * for the next launch, while refusing it finishes with nothing started. One test checks that each
 * bottom tab shows only its own fragment and marks its label selected. The longest test walks
 * every tappable control reachable from the tabs with synthetic touch events instead of
 * performClick, so a control that is hidden, zero-sized, off the screen or covered fails. It opens
 * each newly started activity once and signs in when the password login screen appears.
 */
package com.zx.wzdsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.zx.wzdsb.activity.LoginPassWordActivity;
import com.zx.wzdsb.activity.MainActivity;
import com.zx.wzdsb.activity.WelcomeActivity;
import com.zx.wzdsb.base.UserSession;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

        // Clearing the dialog record makes the null check below prove that the second launch
        // showed no dialog, not merely that the old one was gone.
        ShadowDialog.reset();
        // Consent given earlier in the same test is remembered, so this launch must skip the
        // dialog and start MainActivity straight away.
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
        // Refusing must leave no started activity at all, not just finish the welcome screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays are parallel: index i names a tab's clickable area, its label and the
        // fragment that tab must show.
        int[] tabs = {R.id.bottom_ll_home, R.id.bottom_ll_near, R.id.bottom_ll_introduce, R.id.bottom_rl_information,
                R.id.bottom_ll_me};
        int[] texts = {R.id.bottom_tv_home, R.id.bottom_tv_near, R.id.bottom_tv_introduce, R.id.bottom_tv_information,
                R.id.bottom_tv_me};
        Class<?>[] shown = {HomeFragment.class, NearFragment.class, IntroduceFragment.class, InformationFragment.class,
                MeFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only fragments of the five tab classes are checked; each one present must be visible
            // exactly when it belongs to tab i. For example, at i = 1 only a NearFragment may be
            // visible, and fragments not yet created are not checked.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                for (Class<?> tab : shown)
                    if (f.getClass() == tab)
                        assertEquals(tab == shown[i], f.isVisible());
            assertTrue(main.findViewById(texts[i]).isSelected());
        }
    }

    /** From the consent through the tabs, signing in on the way, to the screens their controls open, on a 360x740 dp phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void everyControlOnTheWayInIsReachedByATouch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Accepting with a real touch also checks that the dialog's button is on screen and
        // receives the touch.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // MainActivity is built from the intent the welcome screen started, so any extras it put
        // there reach main.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity())
                .setup().get();
        // Class names of activities already explored; each is built only the first time a control
        // starts it.
        Set<String> opened = new HashSet<>();
        // Me is visited at both ends, so its controls are walked before and after any sign-in the
        // loop performs on the way.
        for (int tab : new int[]{R.id.bottom_ll_me, R.id.bottom_ll_home, R.id.bottom_ll_near, R.id.bottom_ll_introduce,
                R.id.bottom_rl_information, R.id.bottom_ll_me}) {
            tap(main.findViewById(tab));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // The control list is collected once per tab from main_content, so controls that
            // appear only after a tap are not walked.
            for (View control : controls(main.findViewById(R.id.main_content))) {
                // An earlier tap can hide or replace views, so each collected control is checked
                // again before it is tapped.
                if (!control.isShown())
                    continue;
                tap(control);
                // Both outcomes of a tap are examined. A showing dialog has its controls checked
                // for reach and is then dismissed before the next tap.
                Intent next = shadowOf(main).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    controls(dialog.getWindow().getDecorView());
                    dialog.dismiss();
                }
                // Skips a tap that started nothing or started an intent with no component. Also
                // skips an activity already seen, because Set.add returns false for a repeated
                // name.
                if (next == null || next.getComponent() == null || !opened.add(next.getComponent().getClassName()))
                    continue;
                Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // The new screen's controls are only checked for reach, not tapped, so exploration
                // goes one screen deep.
                controls(screen.findViewById(android.R.id.content));
                // The login screen signs in with fixed credentials, and the test blocks until
                // UserSession reports a login, so the later tabs run signed in.
                if (screen instanceof LoginPassWordActivity) {
                    ((EditText) screen.findViewById(R.id.login_et_phone)).setText("13800000001");
                    ((EditText) screen.findViewById(R.id.login_et_code)).setText("abc12345");
                    tap(screen.findViewById(R.id.login_actv_login));
                    ServerRule.waitFor(() -> UserSession.isLogin);
                }
                screen.finish();
            }
        }
        // More than 20 distinct activities must have opened; the failure message lists those that
        // did.
        assertTrue(opened.toString(), opened.size() > 20);
    }

    /** The controls under the view that can be touched, each checked to be on the screen and reached by a touch. */
    private static List<View> controls(View view) {
        List<View> found = new ArrayList<>();
        // A view that is not shown hides its subtree, so nothing under it is collected or checked.
        if (!view.isShown())
            return found;
        // A clickable, enabled view is checked for reach before it is listed, so collecting alone
        // already asserts its placement.
        if (view.hasOnClickListeners() && view.isEnabled()) {
            reach(view);
            found.add(view);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && !(view instanceof AbsListView && i > 0); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // a pager's other pages are reached by swiping
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX())
                    found.addAll(controls(child));
            }
        return found;
    }

    /**
     * Asserts that the view has a size, scrolls it into view and checks that it lies inside its
     * root. It then presses its centre and requires it or a descendant to become pressed, which
     * fails when another view takes the touch.
     */
    private static void reach(View view) {
        String name = view.getContext().getClass().getSimpleName() + " "
                + (view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // Asks the parents to bring the whole view rectangle on screen immediately, so a control
        // below the fold of a scrolling container can pass the bounds check.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        // The event goes to the root rather than the view, so normal hit testing decides which
        // view receives it.
        touch(root, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // Inside a scrolling container Android sets the pressed state only after the tap timeout,
        // so the clock runs one millisecond past it before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 1));
        boolean pressed = pressedIn(view);
        // CANCEL ends the gesture without a click, so checking reach never triggers the control.
        // The pressed state is read first because cancelling clears it.
        touch(root, MotionEvent.ACTION_CANCEL, 0, 0);
        assertTrue(name + " is not reached by a touch", pressed);
    }

    /**
     * A pressed descendant counts, since a touch at a container's centre can land on and press a
     * child instead.
     */
    private static boolean pressedIn(View view) {
        if (view.isPressed())
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (pressedIn(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
    }

    /**
     * Checks reach first, then sends DOWN and UP at the view's centre through the root, so the
     * click goes through normal dispatch. The click that UP posts runs when the looper idles.
     */
    private static void tap(View view) {
        reach(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(view.getRootView(), MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View root, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer event with down time and event time both now and no meta state; it is
        // recycled once dispatch returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }
}
