/*
 * Robolectric tests of MainActivity's four tabs. Logged out, choosing tab 3 opens
 * MAccountLoginActivity and the pager returns to tab 0. Logged in, the test waits for the IM login
 * and config, then drives the badges and pages through server answers, a FinishEvent posted on
 * EventBus and onNewIntent extras, and ends with the two-press back rule. The last test holds the
 * IM config answer on a latch until after a logout intent, to check that the late answer does not
 * close the screen.
 */
package com.jalmevo.wanjiarui.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmevo.wanjiarui.R;
import com.jalmevo.wanjiarui.ui.view.tab.Tab;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dranodor.ui.activity.doc.MDocSearchActivity;
import dranodor.ui.activity.helper.MDocMsgBoxActivity;
import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.event.FinishEvent;
import standin.StandIn;
import standin.server.StandInServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.jalmevo.wanjiarui.StartTesting.await;
import static com.jalmevo.wanjiarui.StartTesting.fresh;
import static com.jalmevo.wanjiarui.StartTesting.idle;
import static com.jalmevo.wanjiarui.StartTesting.login;
import static com.jalmevo.wanjiarui.StartTesting.next;
import static com.jalmevo.wanjiarui.StartTesting.nextClass;
import static com.jalmevo.wanjiarui.StartTesting.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the main screen, its tab bar, the login gate, badges, back, onNewIntent, the bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        fresh();
    }

    /**
     * Reads the count view inside tab i's custom view; an empty string stands for a hidden badge.
     */
    private static String badge(Tab tab, int i) {
        TextView count = tab.getTabAt(i).getCustomView().findViewById(R.id.tab_count_tv);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void loggedOutTabsOpenTheLoginAndSnapBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tab tab = main.findViewById(R.id.view_pager_indicator);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, tab.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        // Drains whatever intent setup started, so the next nextClass sees only the start caused
        // by the tab change.
        nextClass();
        pager.setCurrentItem(3);
        assertEquals(MAccountLoginActivity.class, nextClass());
        // While logged out, the pager snaps back to tab 0.
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.mdoc_home_search_ll).performClick();
        assertEquals(MDocSearchActivity.class, nextClass());
    }

    @Test
    public void loggedInSwitchesTabsShowsBadgesAndLeavesOnSecondBack() {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        Tab tab = main.findViewById(R.id.view_pager_indicator);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Waits for the startup work after login: enabled set, the IM user logged in as pat1, and
        // a non-empty appKey.
        assertTrue(await(() -> AppApplication.enabled && "pat1".equals(TUIKitImpl.getLoginUser()) && !AppApplication.appKey.isEmpty()));
        // Tab 3's badge is expected to read 2 once the counts arrive.
        assertTrue(await(() -> "2".equals(badge(tab, 3))));
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("我的", ((TextView) main.findViewById(R.id.bar_title_tv)).getText().toString());
        assertEquals("张明", ((TextView) main.findViewById(maccount.R.id.account_name_tv)).getText().toString());
        // Posting a FinishEvent whose eventClass is MainActivity is expected to bring tab 1's
        // badge to 2.
        FinishEvent event = new FinishEvent();
        event.eventClass = MainActivity.class;
        EventBus.getDefault().post(event);
        assertTrue(await(() -> "2".equals(badge(tab, 1))));
        // arg0 "4" on a new intent selects page 2; arg0 "1" below logs the user out and returns to
        // page 0.
        c.newIntent(new Intent().putExtra("arg0", "4"));
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.mdoc_home_msg_rl).performClick();
        MDocMsgBoxActivity box = open(next());
        RecyclerView messages = box.findViewById(dranodor.R.id.rc_data);
        // The message box must list two entries once its list request returns.
        assertTrue(await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 2));
        c.newIntent(new Intent().putExtra("arg0", "1"));
        assertFalse(AppApplication.getInstance().isLoggedIn());
        assertEquals(0, pager.getCurrentItem());
        // The first back press does not finish the screen, but a second one right after does;
        // idle(3000) first lets earlier timed work run.
        idle(3000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void imConfigAnsweredAfterLogoutLeavesTheScreenUp() {
        StandInServer server = StandIn.server();
        CountDownLatch loggedOut = new CountDownLatch(1);
        // The handler holds the server's answer for up to 5 s, until the logout below has
        // happened, so the IM config answer arrives after logout.
        server.on("smarthos.im.config.get", (b, s) -> {
            try {
                loggedOut.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return "{\"code\":0,\"obj\":{\"userSig\":\"sig1\"}}";
        });
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.newIntent(new Intent().putExtra("arg0", "1"));
        loggedOut.countDown();
        // The late answer's userSig still lands in AppApplication.token, and the screen stays
        // open.
        assertTrue(await(() -> "sig1".equals(AppApplication.token)));
        assertFalse(c.get().isFinishing());
    }
}
