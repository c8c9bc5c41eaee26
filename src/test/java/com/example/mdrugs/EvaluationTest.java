/*
 * Robolectric test of the screen listing every review of drug d1. It waits for four status tags,
 * then checks that the first tag shows the full count, is selected, and matches the list size.
 * Clicking another tag must send a new list request with that tag's status and leave only the
 * matching reviews shown.
 */
package com.example.mdrugs;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.ui.activity.DrugAllEvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends DrugShopTest {

    @Test
    public void statusTagsFilterTheReviews() {
        DrugAllEvaluationActivity activity = start(DrugAllEvaluationActivity.class, args("d1"));
        ViewGroup tags = activity.findViewById(R.id.flow_layout);
        RecyclerView list = activity.findViewById(R.id.rc_data);
        // The tags are not ready right after start, so their count is awaited.
        assertTrue(StandIn.await(() -> tags.getChildCount() == 4));
        assertEquals("全部(3)", ((TextView) tags.getChildAt(0)).getText().toString());
        assertTrue(tags.getChildAt(0).isSelected());
        assertEquals(3, list.getAdapter().getItemCount());
        tags.getChildAt(3).performClick();
        // The fourth tag maps to status bad; the list size is awaited on its own because it
        // changes only once the reply arrives.
        assertTrue(StandIn.await(() -> "bad".equals(last("smarthos.drugs.evaluate.list").get("status").getAsString())));
        assertTrue(StandIn.await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("包装破损", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(tags.getChildAt(3).isSelected());
    }
}
