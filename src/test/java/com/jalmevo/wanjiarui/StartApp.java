/*
 * Drives the app from the launcher intent the way a first launch would, without asserting
 * anything. start builds each screen from the intent the previous screen fired and polls for the
 * next started intent. report then prints the screen's visible texts, which collect gathers
 * depth-first, and renders the decor view to a PNG. The chain ends after ten screens, or when a
 * screen starts nothing within its waiting time.
 */
package com.jalmevo.wanjiarui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmevo.wanjiarui.ui.activity.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import modulebase.common.utils.StoredData;
import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): `mvn -o test -Dtest=StartApp [-Dstart.agreed=true]`. Starts the server stand-in,
 * launches LaunchActivity as the launcher does and follows each screen that starts until one waits
 * for the user; prints each screen's class and visible texts and saves it as target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.server();
        // -Dstart.agreed=true starts as a later start does, with the agreement already stored.
        if (Boolean.getBoolean("start.agreed")) StoredData.put(StoredData.KEY_AGREEMENT, "agree");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        // At most ten screens, which also ends a chain of screens that keep restarting each other.
        for (int n = 1; intent != null && n <= 10; n++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = null;
            // Waits for the server's answers and the screen's own delays (the launch screen's 1 s).
            for (int i = 0; i < 40 && next == null; i++) {
                LockSupport.parkNanos(50_000_000L);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Reports only after the wait, so texts filled in by server answers are included, and
            // a screen that finished itself is marked.
            report(n, activity);
            intent = next;
        }
    }

    private static void report(int n, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        for (String t : texts) System.out.println("    " + t);
        // Lays the root out at exactly 480 by 800 pixels, the same size as the bitmap, so the
        // drawn layout fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands in target under the working directory; n keeps two
        // screens of the same class apart.
        File png = new File("target/start-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    saved " + png);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped; texts are added parent before children, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
