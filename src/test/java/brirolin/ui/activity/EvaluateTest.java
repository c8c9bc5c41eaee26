/*
 * Checks the evaluation screen. Two stars sets a label and hides the tag group, and the unfair
 * link opens a dialog showing a service phone number. Four stars sets another label and shows the
 * tags. Publishing with a chosen tag and typed text sends a review and finishes both the
 * evaluation screen and an open consult screen.
 */
package brirolin.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brirolin.R;
import brirolin.ui.view.CountNumImportView;
import standin.StandIn;
import standin.server.StandInServer;

import static brirolin.ConsultTests.login;
import static brirolin.ConsultTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Test
    public void lowStarsOfferTheServicePhoneHighStarsPickTagsAndPublishClosingTheConsult() {
        StandInServer server = StandIn.server();
        login();
        // Args are consult C10, a second value, and the doctor id that the saved review must
        // carry.
        BriroLinEvaluateActivity screen = open(BriroLinEvaluateActivity.class, null, "C10", "1", "doc1");
        ViewGroup tags = screen.findViewById(R.id.tgl_access_item);
        // Waits for the three tags to load before setting any rating.
        assertTrue(StandIn.await(() -> tags.getChildCount() == 3));
        RatingBar stars = screen.findViewById(R.id.access_rb);
        TextView label = screen.findViewById(R.id.access_tv);

        stars.setRating(2);
        assertEquals("不太满意", label.getText().toString());
        assertEquals(View.GONE, tags.getVisibility());
        screen.findViewById(R.id.unfair_tv).performClick();
        // The dialog is built after the click, so the test waits for its phone view before reading
        // it.
        assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.phone_number_tv) != null));
        assertEquals("057188880000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.phone_number_tv)).getText().toString());

        stars.setRating(4);
        assertEquals("比较满意", label.getText().toString());
        assertEquals(View.VISIBLE, tags.getVisibility());
        // Picks the first tag and appends text, so the content sent joins both.
        tags.getChildAt(0).performClick();
        ((CountNumImportView) screen.findViewById(R.id.access_content_ed)).getText().append("很专业");
        // The consult screen is opened before publishing, so the test can check that saving the
        // review also finishes it.
        BriroLinDetailsPhoneActivity consult = open(BriroLinDetailsPhoneActivity.class, null, "C10");
        screen.findViewById(R.id.bar_right_tv).performClick();
        assertTrue(StandIn.await(screen::isFinishing));
        assertTrue(consult.isFinishing());
        // The review is the last request the server received.
        JsonObject review = server.received.get(server.received.size() - 1);
        assertEquals("smarthos.consult.evaluate.save", review.get("service").getAsString());
        assertEquals(4, review.get("star").getAsInt());
        // The first tag's text, a comma, then the typed text.
        assertEquals("回复及时,很专业", review.get("content").getAsString());
        assertEquals("doc1", review.get("docId").getAsString());
    }
}
