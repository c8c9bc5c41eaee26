/*
 * Opens the coupon chooser with an amount in the arg0 extra and waits for the list to fill from
 * the server. It then checks that the amount was sent as payMoney, and that tapping a row posts
 * the chosen CouponListRes on the default EventBus and finishes the screen. A second test drives
 * CouponSelectAdapter directly to show that checking one row unchecks the one checked before.
 */
package modulebase.ui.activity.coupon;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import modulebase.R;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.select.CouponSelectAdapter;
import standin.StandIn;
import standin.server.StandInServer;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ChooseCouponActivityTest {
    /**
     * Set by onBack when the activity posts its choice; only the first test registers this
     * instance on the bus.
     */
    private CouponListRes picked;

    @Subscribe
    public void onBack(CouponListRes res) {
        picked = res;
    }

    @Test
    public void listsCouponsForTheAmount_andPostsThePick() {
        StandInServer server = StandIn.server();
        // Registered before launch so that the post made on tap is caught.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCouponActivity.class).putExtra("arg0", "5000");
        ChooseCouponActivity a = Robolectric.buildActivity(ChooseCouponActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.coupon_rv);
        assertTrue(StandIn.await(() -> rv.getChildCount() > 0));
        assertEquals("5000", server.received.get(server.received.size() - 1).get("payMoney").getAsString());

        rv.getChildAt(0).findViewById(R.id.rl_content).performClick();
        // EventBus delivers on the posting thread by default, so picked is already set right after
        // the click returns.
        assertNotNull(picked);
        assertTrue(a.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tappingAnotherCouponUnchecksTheFirst() {
        ArrayList<CouponListRes> coupons = new ArrayList<>();
        coupons.add(new CouponListRes());
        coupons.add(new CouponListRes());
        // Two fresh coupons, both unchecked, so the final state comes only from the clicks.
        CouponSelectAdapter adapter = new CouponSelectAdapter(coupons, null, RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            // Each row gets its own holder bound to position i, so the clicks check item 0 and
            // then item 1 in the shared list.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(null, 111);
            adapter.onBindViewHolder(row, i);
            row.itemView.findViewById(R.id.rl_content).performClick();
        }
        assertFalse(coupons.get(0).isCheck);
        assertTrue(coupons.get(1).isCheck);
    }
}
