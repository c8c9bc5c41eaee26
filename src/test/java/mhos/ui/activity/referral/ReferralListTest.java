/*
 * Checks the referral list for two users. logIn calls StandIn.server(), then sets a token and a
 * user id. For u1 the list holds one waiting and one expired referral, and the waiting one leads
 * to the hospital's doctor list and to a detail screen. For u2, both the referral list and the
 * take-order list must show the empty-state text. start puts a bean under "bean" and strings under
 * arg0, arg1 and so on.
 */
package mhos.ui.activity.referral;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;

import com.library.baseui.view.loading.LoadingView;

import mhos.R;
import mhos.ui.activity.order.RegisteredOrderTakeActivity;
import mhos.ui.activity.registered.HospitalDocsActivity;
import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferralListTest {

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> cls, Serializable bean, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bean != null) intent.putExtra("bean", bean);
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void logIn(String userId) {
        StandIn.server();
        NetConfig.setToken("t");
        UserPat user = new UserPat();
        user.id = userId;
        AppApplication.getInstance().setUserPat(user);
    }

    @Test
    public void referralsShowTheirStatusAndOpenDoctorsOrDetail() {
        logIn("u1");
        MHosReferralListActivity a = start(MHosReferralListActivity.class, null);
        RecyclerView rc = (RecyclerView) a.findViewById(R.id.rc_data);
        assertTrue(StandIn.await(() -> rc.getAdapter().getItemCount() == 2));
        // Exact 1080 by 1920 specs give the RecyclerView room to bind both rows, so
        // findViewHolderForAdapterPosition returns holders for positions 0 and 1.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 1920);
        View waiting = rc.findViewHolderForAdapterPosition(0).itemView;
        View expired = rc.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("待转诊", rowText(waiting, R.id.referral_list_status_tv));
        assertEquals("已过期", rowText(expired, R.id.referral_list_status_tv));
        // The expired row hides its register area, so only the waiting row offers the register
        // button clicked below.
        assertEquals(View.GONE, expired.findViewById(R.id.referral_reg_rl).getVisibility());

        waiting.findViewById(R.id.referral_list_reg_tv).performClick();
        Intent docs = shadowOf(a).getNextStartedActivity();
        assertEquals(HospitalDocsActivity.class.getName(), docs.getComponent().getClassName());
        // The hospital id travels under arg2; the doctor screen is then built by hand with the
        // department id, name and hospital id as arg0 to arg2.
        assertEquals("1100000020", docs.getStringExtra("arg2"));
        HospitalDocsActivity d = start(HospitalDocsActivity.class, null, "D01", "内科", "1100000020");
        ListView lv = (ListView) d.findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 2));
        // A null view suffices for this item click; position 1 must open the second doctor, whose
        // id DOC02 goes under arg1.
        lv.performItemClick(null, 1, 1);
        assertEquals("DOC02", shadowOf(d).getNextStartedActivity().getStringExtra("arg1"));

        // Clicking the row itself, not its register button, opens the detail with the referral as
        // the bean.
        waiting.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        MHosReferralDetailActivity shown = start(MHosReferralDetailActivity.class, detail.getSerializableExtra("bean"));
        // The detail screen must show the referral's department name.
        assertTrue(rowText(shown.findViewById(android.R.id.content), R.id.tv_text).contains("转诊科室：内科"));
    }

    @Test
    public void anotherUserSeesNoReferralsOrOrders() {
        logIn("u2");
        for (Activity a : new Activity[]{start(MHosReferralListActivity.class, null), start(RegisteredOrderTakeActivity.class, null)}) {
            // loadingView is read by reflection; its second child holds the text that must show
            // the empty state for u2.
            LoadingView loading = ReflectionHelpers.getField(a, "loadingView");
            assertTrue(StandIn.await(() -> "什么都没有发现".equals(((TextView) loading.getChildAt(1)).getText().toString())));
        }
    }
}
