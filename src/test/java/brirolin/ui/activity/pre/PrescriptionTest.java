/*
 * Drives the prescription history and web prescription screens as a logged-in patient. The history
 * test walks the tabs. Rejecting the single row in one tab sends a check with result 0 and a fixed
 * reason, and the row moves to the refused tab. Confirming the approved row opens the order
 * screen, and tapping that row opens the web page. The web test shows the confirm bar only for the
 * approved prescription, and the last test checks the title texts.
 */
package brirolin.ui.activity.pre;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import brirolin.R;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.ui.activity.MPrescriptionActivity;
import brirolin.ui.base.TitleBarActivity;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.adapter.MainPagerAdapter;
import standin.StandIn;
import standin.server.StandInServer;

import static brirolin.ConsultTests.IDCARD;
import static brirolin.ConsultTests.login;
import static brirolin.ConsultTests.open;
import static brirolin.ConsultTests.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {
    /**
     * Set in setUp so each test can read the requests it received.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        login();
    }

    /** The list of the page on show, once it holds count rows. */
    private RecyclerView rows(MPrescriptionHistoryActivity screen, int count) {
        ViewPager pager = screen.findViewById(R.id.vp);
        RecyclerView list = ((MainPagerAdapter) pager.getAdapter()).modules.get(pager.getCurrentItem()).getView().findViewById(R.id.rc_data);
        assertTrue(StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // For count 0 this also waits until the old rows are gone; for count 3 at least one
            // row must be laid out, not just counted.
            return list.getAdapter().getItemCount() == count && (count == 0) == (list.getChildCount() == 0);
        }));
        return list;
    }

    /**
     * The order screen gets 33 as arg0, the prescription id as arg1 and consult C10 as arg2.
     */
    private void assertOrderOpened(String prescriptionId) {
        Intent order = opened();
        assertEquals("33", order.getStringExtra("arg0"));
        assertEquals(prescriptionId, order.getStringExtra("arg1"));
        assertEquals("C10", order.getStringExtra("arg2"));
    }

    @Test
    public void historyListsTabsRejectsWithAReasonAndConfirmsApproved() {
        IllPatRes pat = new IllPatRes();
        pat.commpatIdcard = IDCARD;
        MPrescriptionHistoryActivity screen = open(MPrescriptionHistoryActivity.class, pat);
        // The first tab opens with three rows.
        rows(screen, 3);

        screen.findViewById(R.id.rl_service).performClick();
        // The rl_service tab holds one row, and its reject button opens a confirm dialog.
        rows(screen, 1).getChildAt(0).findViewById(R.id.tv_reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        rows(screen, 0);
        // The check is the second-to-last request, so one more request follows the confirmation.
        JsonObject check = server.received.get(server.received.size() - 2);
        assertEquals("0", check.get("result").getAsString());
        assertEquals("处方药品不合适", check.get("reason").getAsString());
        screen.findViewById(R.id.rl_refused).performClick();
        // The refused tab now holds two rows.
        rows(screen, 2);

        screen.findViewById(R.id.rl_assess).performClick();
        RecyclerView approved = rows(screen, 1);
        // Confirming the approved row opens the order screen for P2.
        approved.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        assertOrderOpened("P2");
        approved.getChildAt(0).performClick();
        assertEquals(WebConsultActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void prescriptionPageConfirmsOnlyWhenApproved() {
        GetPreHistoryRes rx = new GetPreHistoryRes();
        rx.consultInfoId = "C10";
        rx.prescriptionId = "P1";
        // P1 loads its page but never shows the confirm bar.
        WebConsultActivity pending = open(WebConsultActivity.class, rx);
        assertTrue(StandIn.await(() -> String.valueOf(shadowOf((WebView) pending.findViewById(R.id.web_view)).getLastLoadedUrl()).endsWith("P1.html")));
        assertEquals(View.GONE, pending.findViewById(R.id.rv_cancel).getVisibility());
        WebSettings settings = ((WebView) pending.findViewById(R.id.web_view)).getSettings();
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

        // The same bean is reused with P2, which shows the bar once the page has loaded.
        rx.prescriptionId = "P2";
        WebConsultActivity approved = open(WebConsultActivity.class, rx);
        assertTrue(StandIn.await(() -> approved.findViewById(R.id.rv_cancel).getVisibility() == View.VISIBLE));
        approved.findViewById(R.id.tv_cancel).performClick();
        assertOrderOpened("P2");
    }

    @Test
    public void prescriptionAndTitleBarScreensOpen() {
        MPrescriptionActivity screen = open(MPrescriptionActivity.class, null);
        assertEquals("开处方", ((TextView) screen.findViewById(R.id.bar_title_tv)).getText().toString());
        assertEquals("处方记录", ((TextView) screen.findViewById(R.id.bar_right_tv)).getText().toString());
        // TitleBarActivity only has to start without throwing.
        assertNotNull(Robolectric.buildActivity(TitleBarActivity.class).setup().get());
    }
}
