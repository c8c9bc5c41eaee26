/*
 * Checks the home tab inside MainActivity in two states set up through StartTesting helpers: fresh
 * runs before each test, and login signs in. Logged out, the banner, the recommended list and the
 * consult price load, the home data is also stored under StoredData.KEY_HOME, and the nurse tile
 * leads to the login screen. Logged in, the unread badge matches the message count in DbManager,
 * and the tiles open their own screens. Screen starts are read with next and nextClass, so earlier
 * starts are drained first.
 */
package dranodor.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevo.wanjiarui.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dranodor.R;
import dranodor.net.res.home.DocHomeRes;
import dranodor.ui.activity.nurse.ChooseNurseServiceActivity;
import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.common.utils.StoredData;
import modulebase.db.manager.DbManager;
import mhos.ui.activity.hos.HospitaOptionlActivity;
import standin.StandIn;

import static com.jalmevo.wanjiarui.StartTesting.await;
import static com.jalmevo.wanjiarui.StartTesting.fresh;
import static com.jalmevo.wanjiarui.StartTesting.login;
import static com.jalmevo.wanjiarui.StartTesting.next;
import static com.jalmevo.wanjiarui.StartTesting.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the home tab loads, shows and caches its data, and its tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsTheHomeDataAndTilesAskForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polled, because the home data fills in after setup returns.
        assertTrue(await(() -> "门诊时间调整通知".equals(text(main, R.id.home_text_banner_view))));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.mdoc_home_recommend_rc)).getAdapter().getItemCount());
        assertEquals("图文咨询 ¥20", text(main, R.id.mdoc_home_consult_price_tv));
        // The stored copy holds the same first news item, so the response is cached as well as
        // shown.
        assertEquals("门诊时间调整通知", ((DocHomeRes) StoredData.get(StoredData.KEY_HOME)).newsList.get(0).title);
        while (next() != null) ;
        main.findViewById(R.id.rv_nurse).performClick();
        assertEquals(MAccountLoginActivity.class, nextClass());
    }

    @Test
    public void loggedInCountsMessagesAndTilesOpenTheirScreens() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.refreshableView1);
        TextView count = home.findViewById(R.id.mdoc_home_coun_tv);
        // Both conditions are awaited together, the badge visible and the database count at 2,
        // before the badge text is checked.
        assertTrue(await(() -> count.getVisibility() == View.VISIBLE && DbManager.getInstance().getMessageCount() == 2));
        assertEquals("2", count.getText().toString());
        while (next() != null) ;
        main.findViewById(R.id.rv_nurse).performClick();
        assertEquals(ChooseNurseServiceActivity.class, nextClass());
        main.findViewById(R.id.mdoc_home_fun3_tv).performClick();
        // Polled rather than read once, allowing this start to happen after performClick returns.
        assertTrue(await(() -> nextClass() == HospitaOptionlActivity.class));
    }
}
