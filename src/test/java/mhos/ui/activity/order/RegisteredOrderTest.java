/*
 * Exercises the registration order screens against orders kept in the server's hos.orders state.
 * setUp clears recorded requests, sets a token and user u1, empties events and removes every hos.
 * key. Helpers read view text and visibility, start screens with a "bean" extra and argN strings,
 * wait for the details screen to show a state, and press a dialog's right button. services() lists
 * the service names of the received requests, which shows which calls a click made.
 */
package mhos.ui.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alipay.sdk.app.PayTask;

import mhos.R;
import mhos.net.res.registered.GhBespeakList;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.bean.PayParams;
import mhos.ui.event.OrderEvent;
import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.MBaseCodeActivity;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisteredOrderTest {
    private StandInServer server;
    /**
     * Static so the nested Sink class can add to it; each OrderEvent delivered by EventBus is
     * appended in posting order.
     */
    public static List<OrderEvent> events = new ArrayList<>();

    public static class Sink {
        @Subscribe
        public void on(OrderEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        server = StandIn.server();
        server.received.clear();
        NetConfig.setToken("t");
        UserPat user = new UserPat();
        user.id = "u1";
        ((AppApplication) RuntimeEnvironment.getApplication()).setUserPat(user);
        events.clear();
        // Removes every hos. key so orders changed by an earlier test, such as a cancelled GH1001,
        // are not seen again.
        server.state.keySet().removeIf(k -> k.startsWith("hos."));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Strings go under arg0, arg1 and so on in order; for example, start(cls, null, "GH1001") puts
     * GH1001 under arg0 and adds no bean.
     */
    public static <T extends Activity> T start(Class<T> cls, Serializable bean, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bean != null) intent.putExtra("bean", bean);
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private RegisteredOrderDetailsActivity details(String orderId) {
        RegisteredOrderDetailsActivity a = start(RegisteredOrderDetailsActivity.class, null, orderId);
        // An empty state text means the order has not loaded yet, so the helper returns only after
        // it is filled.
        assertTrue(StandIn.await(() -> !text(a, R.id.order_state_tv).isEmpty()));
        return a;
    }

    private static TextView dialogMsg() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null while no dialog has been shown, which lets callers poll it.
        return d == null ? null : (TextView) d.findViewById(R.id.dialog_msg_tv);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_tv).performClick();
    }

    private List<String> services() {
        List<String> list = new ArrayList<>();
        // Each received body is a JSON object whose service field names the called service.
        server.received.forEach(b -> list.add(b.get("service").getAsString()));
        return list;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> order(String id) {
        // Searches the server's order list linearly by id and returns null if the id is absent.
        for (Map<String, Object> o : (List<Map<String, Object>>) server.state.get("hos.orders")) {
            if (id.equals(o.get("id"))) return o;
        }
        return null;
    }

    @Test
    public void detailsShowTheUnpaidOrderAndCancelIt() {
        EventBus.getDefault().register(new Sink());
        RegisteredOrderDetailsActivity a = details("GH1001");
        assertEquals("待支付", text(a, R.id.order_state_tv));
        // The pay deadline counts down from 10:00, so depending on the time elapsed the text shows
        // 10:00 or a 9-minute value.
        assertTrue(text(a, R.id.order_pay_time_tv).matches("请在(10:00|9:\\d\\d)内完成支付"));
        assertTrue(shown(a, R.id.order_type_pay_tv) && shown(a, R.id.order_type_cancel_tv));
        a.findViewById(R.id.order_type_cancel_tv).performClick();
        confirm();
        assertTrue(StandIn.await(() -> "已退号".equals(text(a, R.id.order_state_tv))));
        // Cancelling the unpaid order must set orderState "4" in the server state and make all
        // three calls; containsAll ignores their order.
        assertEquals("4", order("GH1001").get("orderState"));
        assertTrue(services().containsAll(java.util.Arrays.asList("smarthos.yygh.apiOrderService.cancelOrder",
                "smarthos.yygh.apiOrderService.cancelPayOrder", "smarthos.yygh.apiOrderService.updateOrder")));
        assertEquals(2, events.get(0).type);
        assertTrue(events.get(0).isTarget(RegisteredOrderTakeActivity.class));
        assertTrue(shown(a, R.id.order_type_again_tv));
    }

    @Test
    public void detailsPayOpenBarcodeAndAgain() {
        RegisteredOrderDetailsActivity a = details("GH1001");
        a.findViewById(R.id.order_type_pay_tv).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(HosPayRegistrationActivity.class.getName(), pay.getComponent().getClassName());
        PayParams params = (PayParams) pay.getSerializableExtra("bean");
        assertEquals("12", params.fee);
        assertTrue(params.time > 500);
        // Reset in finally so later tests start with setPaid false even if an assertion here
        // fails.
        PayTask.setPaid(true);
        try {
            HosPayRegistrationActivity payScreen = start(HosPayRegistrationActivity.class, params);
            payScreen.findViewById(R.id.pay_tv).performClick();
            // Paying on the pay screen must update the details screen a that is already open, not
            // only finish the pay screen.
            assertTrue(StandIn.await(() -> "已挂号".equals(text(a, R.id.order_state_tv))));
            assertTrue(payScreen.isFinishing());
            // The last received request must carry ddid GH1001, tying the payment to this order.
            assertEquals("GH1001", server.received.get(server.received.size() - 1).get("ddid").getAsString());
        } finally {
            PayTask.setPaid(false);
        }
        a.findViewById(R.id.order_vode_iv).performClick();
        Intent code = shadowOf(a).getNextStartedActivity();
        assertEquals(MBaseCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("100200300", code.getStringExtra("arg0"));

        GhBespeakList done = new GhBespeakList();
        done.orderState = "2";
        done.orgid = "1100000020";
        done.docid = "DOC01";
        done.deptid = "D01";
        // An order passed as the bean is shown with no wait; orderState "2" with org, doctor and
        // dept ids lets "again" open HosRegisterDocActivity.
        RegisteredOrderDetailsActivity b = start(RegisteredOrderDetailsActivity.class, done);
        b.findViewById(R.id.order_type_again_tv).performClick();
        Intent again = shadowOf(b).getNextStartedActivity();
        assertEquals(HosRegisterDocActivity.class.getName(), again.getComponent().getClassName());
        // The three arg strings from the again intent are passed on unchanged, and the doctor
        // screen must then load two rows.
        HosRegisterDocActivity doc = start(HosRegisterDocActivity.class, null,
                again.getStringExtra("arg0"), again.getStringExtra("arg1"), again.getStringExtra("arg2"));
        ListView lv = (ListView) doc.findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 2));
    }

    @Test
    public void stateFollowsPaystateAndTimeLeft() {
        // orderState "0" with paystate "0" and remainTime "0" must show as cancelled, with no pay
        // button and no price row.
        GhBespeakList late = new GhBespeakList();
        late.orderState = "0";
        late.paystate = "0";
        late.remainTime = "0";
        RegisteredOrderDetailsActivity a = start(RegisteredOrderDetailsActivity.class, late);
        assertEquals("已取消", text(a, R.id.order_state_tv));
        assertFalse(shown(a, R.id.order_type_pay_tv));
        assertFalse(shown(a, R.id.order_price_out_ll));

        GhBespeakList paid = new GhBespeakList();
        paid.orderState = "1";
        paid.paystate = "2";
        // regfee "10" less couponmoney "2" gives a -2.0元 discount and 8.0元 to pay, both shown with
        // one decimal place.
        paid.regfee = "10";
        paid.couponmoney = "2";
        RegisteredOrderDetailsActivity b = start(RegisteredOrderDetailsActivity.class, paid);
        assertEquals("已挂号", text(b, R.id.order_state_tv));
        assertEquals("-2.0元", text(b, R.id.order_discount_tv));
        assertEquals("8.0元", text(b, R.id.order_price_out_tv));
    }

    @Test
    public void callingServiceDoesNotCancelAndCancelStillAsks() {
        RegisteredOrderDetailsActivity a = details("GH1002");
        a.findViewById(R.id.doc_help_tv).performClick();
        // The help button opens a call dialog; confirming it starts a dial intent and must not
        // send cancelDayOrder.
        assertTrue(StandIn.await(() -> dialogMsg() != null && dialogMsg().getText().toString().startsWith("拨打客服电话")));
        TextView msg = dialogMsg();
        assertTrue(msg.getText().toString().contains("057188880000"));
        confirm();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(services().contains("smarthos.yygh.apiOrderService.cancelDayOrder"));

        a.findViewById(R.id.order_type_cancel_tv).performClick();
        // msg was taken from the earlier dialog and now shows the cancel question, so the same
        // dialog view is reused.
        assertEquals("是否取消挂号？", msg.getText().toString());
        confirm();
        assertTrue(StandIn.await(() -> "已退号".equals(text(a, R.id.order_state_tv))));
        // Cancelling GH1002 goes through cancelDayOrder, unlike the calls GH1001 made in the first
        // test.
        assertTrue(services().contains("smarthos.yygh.apiOrderService.cancelDayOrder"));
    }

    @Test
    public void takeScreenListsTheHospitalsOrdersAndMarksPaid() {
        RegisteredOrderTakeActivity a = start(RegisteredOrderTakeActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 2));
        // The list request must carry the hospital's orgid.
        assertEquals("1100000020", server.received.get(server.received.size() - 1).get("orgid").getAsString());
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.order_type_pay_tv).performClick();
        assertEquals(HosPayRegistrationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A type 1 event for GH1001 must switch that row to the paid state once the row is rebuilt
        // from the adapter.
        OrderEvent paid = new OrderEvent();
        paid.type = 1;
        paid.orderId = "GH1001";
        EventBus.getDefault().post(paid);
        row = lv.getAdapter().getView(0, null, lv);
        assertEquals("已挂号", ((TextView) row.findViewById(R.id.order_state_tv)).getText().toString());
    }
}
