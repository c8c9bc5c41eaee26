/*
 * Robolectric tests cover the hospital pay-code screen. The code typed into the CodeEditLayout
 * boxes is verified only once all four boxes are filled. A verified code shows the order, lets the
 * user pick a coupon posted on EventBus, and starts NursePayActivity with six string arguments. A
 * wrong code is shown as a notice and clears the boxes. The helpers read the server's recorded
 * requests while holding the server's monitor, the same lock setUp holds while it clears them.
 */
package dranodor.ui.activity.nurse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import dranodor.R;
import modulebase.net.base.NetConfig;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.view.down.CodeEditLayout;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class HospitalPayActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Clears the server's state and recorded requests under its monitor, so counts from
        // earlier tests don't leak into sent().
        synchronized (server) {
            server.state.clear();
            server.received.clear();
        }
        // Instead of a login, a token and a user with id "u1" are set directly.
        NetConfig.setToken("t");
        UserPat user = new UserPat();
        user.id = "u1";
        AppApplication.getInstance().setUserPat(user);
    }

    /** Types a pay code into the boxes and waits for the answers of the requests it sends. */
    static void type(View page, String code) {
        CodeEditLayout boxes = page.findViewById(R.id.code_ll);
        // Writes one character per box in order, so the code must be no longer than the box list
        // or get(i) throws. Typing "2468" after "246" rewrites the first three boxes with the same
        // digits and then fills the fourth.
        for (int i = 0; i < code.length(); i++) boxes.getEditList().get(i).setText(code.substring(i, i + 1));
    }

    static long sent(StandInServer server, String service) {
        synchronized (server) {
            // Counts the recorded requests whose service name equals the given one.
            return server.received.stream().filter(b -> service.equals(b.get("service").getAsString())).count();
        }
    }

    static JsonObject last(StandInServer server) {
        synchronized (server) {
            // Returns the newest recorded request and throws if none has been recorded.
            return server.received.get(server.received.size() - 1);
        }
    }

    @Test
    public void fullCodeShowsTheOrderAndPaysWithThePickedCoupon() {
        HospitalPayActivity activity = Robolectric.buildActivity(HospitalPayActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        type(root, "246");
        // Three digits leave one box empty, so no verify request goes out.
        assertEquals(0, sent(server, "smarthos.home.hospital.paycode.verify"));

        type(root, "2468");
        View coupon = activity.findViewById(R.id.rl_coupon);
        assertTrue(StandIn.await(() -> coupon.getVisibility() == View.VISIBLE));
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100200301", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("￥ 128.50", ((TextView) activity.findViewById(R.id.tv_actual_money)).getText().toString());
        // Amounts travel in cents: "12850" is the ￥ 128.50 shown.
        assertEquals("12850", last(server).get("payMoney").getAsString());

        coupon.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCouponActivity.class.getName(), chooser.getComponent().getClassName());
        // The coupon chooser gets the order amount in cents as arg0.
        assertEquals("12850", chooser.getStringExtra("arg0"));
        CouponListRes picked = new CouponListRes();
        picked.id = "c1";
        picked.reductionMoney = 1250;
        EventBus.getDefault().post(picked);
        // A reduction of 1250 cents shows as -￥12.5.
        assertEquals("-￥12.5", ((TextView) activity.findViewById(R.id.tv_coupon_fee)).getText().toString());

        activity.findViewById(R.id.tv_confirm).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(NursePayActivity.class.getName(), pay.getComponent().getClassName());
        String[] args = new String[6];
        for (int i = 0; i < 6; i++) args[i] = pay.getStringExtra("arg" + i);
        // The first argument is 128.50 less 12.50, which gives "116.0". The pay code "2468" and
        // the coupon id "c1" are also passed on.
        assertEquals(Arrays.asList("116.0", "HP20240601001", "0", "334", "2468", "c1"), Arrays.asList(args));
    }

    @Test
    public void codeWithACouponAlreadyUsedAsksNoCouponsAndAWrongCodeIsCleared() {
        HospitalPayActivity activity = Robolectric.buildActivity(HospitalPayActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        TextView actual = activity.findViewById(R.id.tv_actual_money);
        type(root, "1357");
        assertTrue(StandIn.await(() -> actual.getText().length() > 0));
        // For a code whose order already used a coupon, the amount carries the used-coupon note,
        // the coupon row stays hidden and the coupon list is never requested.
        assertEquals("￥ 68.00(已使用优惠券)", actual.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_coupon).getVisibility());
        assertEquals(0, sent(server, "smarthos.coupon.mycoupon.gyt.list"));

        type(root, "9999");
        TextView notice = activity.findViewById(R.id.tv_notice);
        // A rejected code shows the notice, hides the order details, empties the boxes and keeps
        // the screen open.
        assertTrue(StandIn.await(() -> notice.getVisibility() == View.VISIBLE));
        assertEquals("缴费码错误或已失效", notice.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());
        assertEquals("", ((CodeEditLayout) activity.findViewById(R.id.code_ll)).getCode());
        assertFalse(activity.isFinishing());
    }
}
