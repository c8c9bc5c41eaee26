/*
 * Robolectric tests of the launch flow: the launcher, the agreement screen and the launch screens.
 * fresh runs before each test, so no server state or activity stack carries over from earlier
 * tests. The tests check where LaunchActivity sends the user with and without a stored agreement,
 * what each PopActivity button does, and how a launch image file routes through
 * LaunchRecommendActivity to MainActivity.
 */
package com.jalmevo.wanjiarui.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.jalmevo.wanjiarui.R;
import com.jalmevo.wanjiarui.ui.activity.launch.LaunchActivity;
import com.jalmevo.wanjiarui.ui.activity.launch.LaunchDefaultActivity;
import com.jalmevo.wanjiarui.ui.activity.launch.LaunchRecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import modulebase.common.utils.StoredData;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.utils.common.LaunchImageUtil;
import standin.StandIn;

import static com.jalmevo.wanjiarui.StartTesting.await;
import static com.jalmevo.wanjiarui.StartTesting.fresh;
import static com.jalmevo.wanjiarui.StartTesting.idle;
import static com.jalmevo.wanjiarui.StartTesting.next;
import static com.jalmevo.wanjiarui.StartTesting.nextClass;
import static com.jalmevo.wanjiarui.StartTesting.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3: the launcher, the agreement screen and the launch screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void firstStartShowsTheAgreementLinksAndCancelOutStoresNothing() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With no stored agreement, the launcher finishes itself at once and starts PopActivity.
        assertTrue(launch.isFinishing());
        PopActivity pop = open(next());
        // The click is repeated inside await until the next started screen is MBaseWebFlyActivity;
        // each round's nextClass consumes one started intent.
        assertTrue(await(() -> { pop.findViewById(R.id.tv_user_agreement).performClick(); return nextClass() == MBaseWebFlyActivity.class; }));
        // Cancel shows ll_tips, and return brings back ll_content, so a single cancel only asks
        // again.
        pop.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_tips).getVisibility());
        pop.findViewById(R.id.tv_return).performClick();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_content).getVisibility());
        pop.findViewById(R.id.tv_cancel).performClick();
        // Only the out button of the second step closes the screen, and it leaves KEY_AGREEMENT
        // unset.
        pop.findViewById(R.id.tv_out).performClick();
        assertTrue(pop.isFinishing());
        assertNull(StoredData.get(StoredData.KEY_AGREEMENT));
    }

    @Test
    public void agreeStoresItRunsTheFirstLaunchWorkAndLaterStartsSkipTheAgreement() {
        PopActivity pop = Robolectric.buildActivity(PopActivity.class).setup().get();
        pop.findViewById(R.id.tv_agree).performClick();
        assertEquals("agree", StoredData.get(StoredData.KEY_AGREEMENT));
        // Agreeing also sets MainApplication.buildId as part of the first-launch work.
        assertFalse(MainApplication.buildId.isEmpty());
        assertEquals(LaunchDefaultActivity.class, nextClass());
        // A later launch, with the agreement stored, goes straight to LaunchDefaultActivity.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(LaunchDefaultActivity.class, nextClass());
    }

    @Test
    public void aLaunchImageFileShowsTheRecommendScreenWhichOpensTheMainScreen() throws Exception {
        StoredData.put(StoredData.KEY_AGREEMENT, "agree");
        // Any image at getImagePath makes the launcher pick the recommend screen; a 4 by 4 PNG is
        // enough.
        try (FileOutputStream out = new FileOutputStream(new File(LaunchImageUtil.getImagePath()))) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchRecommendActivity screen = open(next());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv)).getDrawable());
        // One second of looper time fires the recommend screen's delay, after which it starts
        // MainActivity and finishes.
        idle(1000);
        assertEquals(MainActivity.class, nextClass());
        assertTrue(screen.isFinishing());
    }
}
