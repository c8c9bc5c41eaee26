/*
 * Opens the help and about screens and checks where each row leads. open passes its string as the
 * arg0 extra. opened polls the application's started-activity queue and returns the WebPageParams
 * under "bean". tap clicks a ListView row through its adapter. With arg0 "2" the list has three
 * guide rows and with "1" it has two about rows. AboutUsNewActivity shows two rows in a
 * RecyclerView, and HelpUseInformActivity with type 4 loads the registration terms into its
 * WebView.
 */
package maccount.ui.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import com.library.baseui.utile.app.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maccount.R;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.activity.MBaseWebFlyActivity2;
import modulebase.ui.event.BackEvent;
import modulebase.ui.web.WebPageParams;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Drops activities recorded by an earlier test before this test opens new ones.
        ActivityManager.getInstance().clearActivities();
        server = StandIn.server();
    }

    private static <T extends Activity> T open(Class<T> cls, String arg0) {
        return Robolectric.buildActivity(cls, new Intent().putExtra("arg0", arg0)).setup().get();
    }

    /** Waits for the next screen opened and returns its page params. */
    private static WebPageParams opened(Class<?> cls) {
        Intent[] next = new Intent[1];
        // The lambda keeps the first started intent in next[0] on later polls, because
        // getNextStartedActivity removes the intent it returns; the await result is unchecked, so
        // a timeout surfaces as a null pointer on the next line.
        StandIn.await(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return (WebPageParams) next[0].getSerializableExtra("bean");
    }

    private static void tap(ListView list, int row) {
        // Builds the row view from the adapter and passes row as both position and id, so a
        // listener reading either one sees the same number.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void guideRowsOpenTheirPageOrTheirDetails() {
        // the home tab opens it by name
        assertEquals(HelpActivity.class, ((AppApplication) RuntimeEnvironment.getApplication()).getActivityClass("HelpActivity"));
        ListView list = open(HelpActivity.class, "2").findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> list.getAdapter().getCount() == 3));
        tap(list, 1);
        // Row 1 carries a page link and so yields a url, while rows 0 and 2 carry HTML text, shown
        // as type 2 with htmlCode.
        assertEquals("https://h5.example.com/guide/pay.html", opened(MBaseWebFlyActivity.class).url);
        tap(list, 0);
        WebPageParams html = opened(MBaseWebFlyActivity.class);
        assertEquals(2, html.type);
        assertTrue(html.htmlCode.contains("预约挂号"));
        tap(list, 2);
        assertTrue(opened(MBaseWebFlyActivity.class).htmlCode.contains("使用条款"));
    }

    @Test
    public void aboutListLoadsAndAgreementRowOpensSecondWebScreen() {
        ListView list = open(HelpActivity.class, "1").findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> list.getAdapter().getCount() == 2));
        tap(list, 0);
        // In the about list, row 0 gives type 1 with a url, and row 1 opens MBaseWebFlyActivity2,
        // where only the screen class is checked.
        WebPageParams url = opened(MBaseWebFlyActivity.class);
        assertEquals(1, url.type);
        assertEquals("https://h5.example.com/about/hospital.html", url.url);
        tap(list, 1);
        opened(MBaseWebFlyActivity2.class);
    }

    @Test
    public void aboutUsScreenListsOpensAndClosesOnBack() {
        AboutUsNewActivity activity = open(AboutUsNewActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rc_data);
        assertTrue(StandIn.await(() -> list.getAdapter().getItemCount() == 2));
        // Without a measure and layout pass the RecyclerView has no child views for getChildAt to
        // return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        WebPageParams html = opened(MBaseWebFlyActivity.class);
        assertEquals("医院简介", html.title);
        assertTrue(html.htmlCode.contains("综合医院"));
        list.getChildAt(1).performClick();
        opened(MBaseWebFlyActivity2.class);
        // Posting a BackEvent must finish the screen at once, since isFinishing is checked without
        // waiting.
        EventBus.getDefault().post(new BackEvent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsScreenLoadsTheRegistrationTerms() {
        WebPageParams params = new WebPageParams();
        params.type = 4;
        WebView web = Robolectric.buildActivity(HelpUseInformActivity.class, new Intent().putExtra("bean", params))
                .setup().get().findViewById(modulebase.R.id.web_view);
        // The terms arrive as data rather than a url, so the shadow's last loadDataWithBaseURL
        // call is polled until it is set.
        assertTrue(StandIn.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即表示同意"));
    }
}
