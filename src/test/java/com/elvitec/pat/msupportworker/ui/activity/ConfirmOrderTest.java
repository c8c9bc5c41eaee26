/*
 * Robolectric tests for the support-worker order confirmation screen, run against the StandIn
 * server. Each test builds an order with open, drives the duration, day and time controls, and
 * reads tv_price; monthsAsked lists the month values sent in price requests. The carer test
 * follows the order through submission, the success screen and the details screen. The maternity
 * test checks pricing by day option. setUp runs before each test, so every test starts with an
 * empty activity stack and user pat1 logged in.
 */
package com.elvitec.pat.msupportworker.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.msupportworker.R;
import com.elvitec.pat.msupportworker.net.req.SaveOrderReq;
import com.elvitec.pat.msupportworker.net.res.GetOrderListRes;
import com.elvitec.pat.msupportworker.net.res.PatientListRes;
import com.elvitec.pat.msupportworker.net.res.SupportServiceDetailsRes;
import com.elvitec.pat.msupportworker.ui.dialog.StartTimeDialog;
import com.google.gson.JsonObject;

import com.library.baseui.utile.app.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
    /**
     * Shared StandIn server; its received list holds each request body the app sent, newest last.
     */
    private StandInServer server;

    /**
     * Clears activities left by an earlier test and logs in pat1 with token t1, which is why the
     * saved order carries loginUserId pat1.
     */
    @Before
    public void setUp() {
        ActivityManager.getInstance().clearActivities();
        server = StandIn.server();
        UserPat user = new UserPat();
        user.id = "pat1";
        NetConfig.setToken("t1");
        ((AppApplication) RuntimeEnvironment.getApplication()).setUserPat(user);
    }

    /**
     * Builds the order the previous screen would hand over: carer (s1, type value 1) or maternity
     * (s2, type value 2), star 4, day options 26 and 42 with 26 preselected, and patient n1.
     * setup() runs the activity to resumed before it is returned.
     */
    private ConfirmOrderActivity open(boolean maternity) {
        SupportServiceDetailsRes.DetailVo vo = new SupportServiceDetailsRes.DetailVo();
        vo.id = maternity ? "s2" : "s1";
        vo.serviceName = maternity ? "金牌月嫂" : "一对一护工";
        vo.serviceTypeValue = maternity ? "2" : "1";
        vo.type = "1";
        vo.serviceStar = "4";
        vo.serviceDay = 26;
        vo.serviceDayList = new ArrayList<>();
        for (String d : new String[]{"26", "42"}) {
            SupportServiceDetailsRes.ServiceDayEntityDetail day = new SupportServiceDetailsRes.ServiceDayEntityDetail();
            day.dicValue = d;
            vo.serviceDayList.add(day);
        }
        vo.serviceProtocalUrl = "https://h5.example.com/support/agreement.html";
        PatientListRes.PatientDetails patient = new PatientListRes.PatientDetails();
        patient.id = "n1";
        patient.name = "王芳";
        SaveOrderReq req = new SaveOrderReq();
        req.detailVo = vo;
        req.patientDetails = patient;
        req.serviceAddressType = "1";
        req.completeAddress = "杭州市西湖区文三路1号";
        return Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent().putExtra("bean", req)).setup().get();
    }

    /**
     * Returns the month field of each request whose service ends in .price, in the order sent; for
     * maternity orders it carries the day option.
     */
    private List<String> monthsAsked() {
        return server.received.stream().filter(b -> b.get("service").getAsString().endsWith(".price"))
                .map(b -> b.get("month").getAsString()).collect(Collectors.toList());
    }

    private static String text(ConfirmOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Carer flow: 520.00 for two months and 260.00 for one gives 260 per month, and the duration
     * field turns 0 into 1.
     */
    @Test
    public void carerOrderPricesEachChangeNeverBelowOneAndIsSubmitted() {
        // the name "ConfirmOrderActivity" is the drug order's; this one is opened by class
        assertNotEquals(ConfirmOrderActivity.class, ((AppApplication) RuntimeEnvironment.getApplication()).getActivityClass("ConfirmOrderActivity"));
        // The log is cleared before opening, so the expected [2, 1] shows that opening a carer
        // order asks for no price and that each change asks once.
        server.received.clear();
        ConfirmOrderActivity a = open(false);
        a.findViewById(R.id.im_add).performClick();
        // im_add raises the duration from 1 to 2, so the request asks for month 2.
        assertTrue(StandIn.await(() -> text(a, R.id.tv_price).equals("金额￥：520.00")));
        ((EditText) a.findViewById(R.id.et_number)).setText("0");
        assertEquals("1", text(a, R.id.et_number));
        assertTrue(StandIn.await(() -> text(a, R.id.tv_price).equals("金额￥：260.00")));
        assertEquals("[2, 1]", monthsAsked().toString());
        // a cleared duration counts as 0 for the +/- buttons, which keep it at 1 or more
        EditText number = a.findViewById(R.id.et_number);
        number.setText("");
        a.findViewById(R.id.im_add).performClick();
        assertEquals("1", text(a, R.id.et_number));
        number.setText("");
        a.findViewById(R.id.im_delete).performClick();
        assertEquals("1", text(a, R.id.et_number));
        // start time from its dialog
        a.findViewById(R.id.rl_time).performClick();
        assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof StartTimeDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.dialog_left_lv)).performItemClick(null, 0, 0);
        ((ListView) dialog.findViewById(R.id.dialog_right_lv)).performItemClick(null, 1, 1);
        // Left position 0 with right position 1 gives a time ending in 14:00, which is also sent
        // as serviceTime.
        assertTrue(text(a, R.id.tv_time).endsWith("14:00"));
        // the agreement opens the web screen, then must be ticked before submitting
        a.findViewById(R.id.tv_service_tips).performClick();
        // getNextStartedActivity takes intents off the queue, so this call takes the agreement
        // page and the wait below finds the intent started by submitting.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MBaseWebFlyActivity.class.getName(), web.getComponent().getClassName());
        a.findViewById(R.id.iv_is_checked).performClick();
        a.findViewById(R.id.tv_next).performClick();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it finds, because a lambda cannot
        // assign a local.
        assertTrue(StandIn.await(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(OrderSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        GetOrderListRes.SupportOrderDetails order = (GetOrderListRes.SupportOrderDetails) next[0].getSerializableExtra("bean");
        // This is taken as the save request because it is the newest body received once the
        // success screen has started.
        JsonObject saved = server.received.get(server.received.size() - 1);
        assertEquals("pat1", saved.get("loginUserId").getAsString());
        assertTrue(saved.get("serviceTime").getAsString().endsWith(" 14:00"));
        // success screen opens the order details, which loads and shows the order
        OrderSuccessActivity success = Robolectric.buildActivity(OrderSuccessActivity.class, next[0]).setup().get();
        success.findViewById(R.id.tv_details).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(order.id, details.getStringExtra("arg0"));
        SupportOrderDetailsActivity shown = Robolectric.buildActivity(SupportOrderDetailsActivity.class, details).setup().get();
        // 260.0 is the one-month amount priced above, read back from the loaded order.
        assertTrue(StandIn.await(() -> ((TextView) shown.findViewById(R.id.order_details_tv)).getText().toString().contains("金额：￥260.0")));
    }

    /**
     * Maternity flow: 13000.00 for 26 days and 21000.00 for 42 days both come to 500 per day.
     * Opening asks for the preselected 26 days at once, and choosing the second option asks for
     * 42.
     */
    @Test
    public void maternityOrderIsPricedByStarAndDayOption() {
        server.received.clear();
        ConfirmOrderActivity a = open(true);
        assertTrue(StandIn.await(() -> text(a, R.id.tv_price).equals("金额￥：13000.00")));
        RecyclerView days = a.findViewById(R.id.rc_service_day);
        // A RecyclerView makes no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these calls.
        days.measure(0, 0);
        days.layout(0, 0, 480, 800);
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StandIn.await(() -> text(a, R.id.tv_price).equals("金额￥：21000.00")));
        assertEquals("[26, 42]", monthsAsked().toString());
        // Each price request goes to the maternity price service and never to another .price
        // service.
        assertTrue(server.received.stream().allMatch(b -> !b.get("service").getAsString().endsWith(".price")
                || b.get("service").getAsString().equals("smarthos.support.maternity.price")));
    }
}
