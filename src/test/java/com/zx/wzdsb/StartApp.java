/*
 * Runs the app's first screen under Robolectric and accepts the consent dialog if one appears. It
 * then builds whichever activity the welcome screen started and saves an image of that window,
 * along with the visible texts of its view tree. ServerRule provides the backend, and native
 * graphics mode makes drawing produce real pixels.
 */
package com.zx.wzdsb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.wzdsb.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches the launcher against the replacement server, agrees to
 * the consent as a user would, then writes the screen to target/start.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume, so any consent dialog is
        // already showing when the next line reads it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null dialog is tolerated so that the run also works when no consent is asked for.
        if (consent != null) {
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the click posted, such as starting the next
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The next screen is rebuilt from the started intent by class name, so the capture follows
        // whatever activity the welcome screen chose.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        final Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Thread.sleep(2000);
        ServerRule.waitFor(() -> true);

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; under the xhdpi qualifier 1 dp is 2 px,
        // so the 360 dp width gives 720 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getName() + " -> " + png.getAbsolutePath());
        print(root);
    }

    /**
     * Walks the tree depth first in child order and prints non-empty texts. A view that is not
     * VISIBLE ends the walk for its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
