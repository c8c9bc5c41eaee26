/*
 * Tests the hospital card screens. BoundHosActivity lists hospitals for the patient passed as
 * bean, and each row holds its cards in bounds_card_ll. A row's add button opens
 * BoundRestActivity, which adds a card to that hospital. Removing a card asks for confirmation,
 * and a hospital row goes once its last card is removed. The second test drives BoundHosAdapter
 * directly: two items share hospital id h1 and card k1, and a single removeCard leaves no item
 * behind.
 */
package lorrizo.ui.activity.bound;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.library.baseui.utile.app.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorrizo.ui.bean.BoundHosItem;
import lorrizo.ui.bound.BoundHosAdapter;
import modulebase.net.res.pat.IllPatRes;
import patcard.res.R;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoundHosTest {

    @Before
    public void setUp() {
        // Empties the tracked activities so nothing left from an earlier test stays in
        // ActivityManager.
        ActivityManager.getInstance().clearActivities();
    }

    private static int cards(ListView lv, int row) {
        // Builds a fresh row and counts the children of its card container, one per card in these
        // tests.
        return ((LinearLayout) lv.getAdapter().getView(row, null, lv).findViewById(R.id.bounds_card_ll)).getChildCount();
    }

    @Test
    public void hospitalsListTheirCardsWhichCanBeAddedAndRemoved() {
        // Removing "addr.pats" resets the server, and the list then shows one hospital with one
        // card, as awaited below.
        StandIn.server().state.remove("addr.pats");
        IllPatRes pat = new IllPatRes();
        pat.id = "cp1";
        pat.patId = "p1";
        pat.commpatName = "张三";
        BoundHosActivity activity = Robolectric.buildActivity(BoundHosActivity.class, new Intent().putExtra("bean", pat)).setup().get();
        ListView lv = activity.findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 1 && cards(lv, 0) == 1));
        // add a card to that hospital
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.bounds_add_tv).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BoundRestActivity.class.getName(), add.getComponent().getClassName());
        BoundRestActivity rest = Robolectric.buildActivity(BoundRestActivity.class, add).setup().get();
        ((EditText) rest.findViewById(R.id.bound_card_et)).setText("0099");
        rest.findViewById(R.id.bound_commit_tv).performClick();
        // Waits for both the add screen closing and the first row showing two cards.
        assertTrue(StandIn.await(() -> rest.isFinishing() && cards(lv, 0) == 2));
        // remove both cards: the hospital goes when its last card does
        for (int i = 0; i < 2; i++) {
            // Looks up the view with id 0 in a freshly built first row; clicking it opens the
            // confirm dialog.
            View card = lv.getAdapter().getView(0, null, lv).findViewById(0);
            card.performClick();
            ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.dialog_right_tv).performClick();
            // left is 1 after the first removal and 0 after the second, when the whole hospital
            // row must be gone; the local is effectively final so that the lambda can use it.
            int left = 1 - i;
            assertTrue(StandIn.await(() -> left == 0 ? lv.getAdapter().getCount() == 0 : cards(lv, 0) == left));
        }
    }

    @Test
    public void removingACardLeavesNoEmptyHospitalBehind() {
        BoundHosAdapter adapter = new BoundHosAdapter(RuntimeEnvironment.getApplication());
        List<BoundHosItem> items = new ArrayList<>();
        // Two items for the same hospital id h1, each holding card k1.
        for (int i = 0; i < 2; i++) {
            BoundHosItem item = new BoundHosItem();
            item.hosId = "h1";
            item.cards.add("k1");
            items.add(item);
        }
        adapter.setData(items);
        adapter.removeCard("h1", "k1");
        // One removeCard call takes k1 from both items, and neither is left, so the data is an
        // empty list.
        assertEquals(Arrays.asList(), adapter.getData());
    }
}
