/*
 * Base class for the nurse screen tests. Before each test, its setup clears what the server has
 * received and every state key starting with "nurse.". It then sets a token and a user with id
 * "u1", so subclasses start logged in. Subclasses drive screens with the static helpers and check
 * results through sent. sent polls with StandIn.await until a body for the service arrives, so
 * requests sent off the test thread are seen before asserting.
 */
package dranodor.ui.activity.nurse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the nurse screen tests: a logged-in user, the stand-in, opening screens. */
public abstract class NurseScreens {
    protected StandInServer server;

    @Before
    public void logIn() {
        server = StandIn.server();
        server.received.clear();
        // Only keys under "nurse." are dropped, so other server state survives from one test to
        // the next.
        server.state.keySet().removeIf(k -> k.startsWith("nurse."));
        // Token and user are in place before any test builds a screen, so screens start as user
        // u1.
        NetConfig.setToken("t");
        UserPat user = new UserPat();
        user.id = "u1";
        AppApplication.getInstance().setUserPat(user);
    }

    /** Opens the screen the program started last, as Android would. */
    protected static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = started();
        while (intent != null && intent.getComponent() == null) intent = started();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned screen is already shown.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last body received with the service. */
    protected JsonObject sent(String service) {
        // The assert message is the service name, so a body that never arrives fails with that
        // name.
        assertTrue(service, StandIn.await(() -> last(service) != null));
        return last(service);
    }

    private JsonObject last(String service) {
        JsonObject found = null;
        // Loops over a copy of received, and each later match replaces an earlier one, so the last
        // body for the service wins; it is null when none matches.
        for (JsonObject b : new ArrayList<>(server.received))
            if (service.equals(b.get("service").getAsString())) found = b;
        return found;
    }

    protected static void click(Activity a, int id) {
        // performClick returns false when no click listener ran, so a view with nothing attached
        // fails the test.
        assertTrue(a.findViewById(id).performClick());
    }

    protected static int count(View list) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        // A list with no adapter set yet counts as empty, not as an error.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Lays the list out and returns its row at the position. */
    protected static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at 1000 by 4000 pixels first. A position outside that area has no holder, and reading
        // its itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view with the id (0: the row itself) in the list's row at the position. */
    protected static void clickRow(View list, int position, int id) {
        View row = row(list, position);
        assertTrue((id == 0 ? row : row.findViewById(id)).performClick());
    }

    /** The content of the popup shown last, or null. */
    protected static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup window has been shown in this application.
        return window == null ? null : window.getContentView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
