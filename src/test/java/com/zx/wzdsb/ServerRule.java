/*
 * Gives each test its own local server and resets the app's shared state around it. It also
 * supplies the two polling helpers the tests use to read the view tree while answers arrive from
 * other threads.
 */
package com.zx.wzdsb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.base.UserSession;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import server.ReplacementServer;

/** Starts the replacement server on a free port and points the app's server setting at it. */
public class ServerRule extends ExternalResource {
    public ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port; the real one is read back for the URL.
        server = ReplacementServer.start(0);
        System.setProperty("wzdsb.server", "http://127.0.0.1:" + server.port());
        // Clears the static login flag so a session from an earlier test does not carry over.
        UserSession.isLogin = false;
        // ButterKnife re-enables clicks through a post that a previous test's looper may have dropped.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is the target.
        enabled.set(null, true);
    }

    @Override
    protected void after() {
        // Answers still on their way belong to this test's screens, not to the next test's.
        com.zx.wzdsb.base.MyApplication.getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return true;
            }
        });
        com.zx.wzdsb.base.MyApplication.getRequestQueue().stop();
        server.stop();
    }

    /** Whether a visible TextView under the view shows the text. */
    public static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree; matching is by substring, so "1" also matches
        // "15".
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Runs the main looper until the condition holds: answers come back from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 passes with 20 ms sleeps give about five seconds before failing; the condition runs
        // once per pass, which callers that click inside it rely on.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
