/*
 * Exercises PayActivity's two payment paths with SDK classes whose outcome the test switches
 * through setPaid. The Alipay path finishes asynchronously and clears the private paying field
 * when done, so the test polls that field and then paid. The WeChat path starts
 * WXPayEntryActivity, and creating that activity delivers the result back to PayActivity. tearDown
 * resets both switches so no test inherits a paid outcome.
 */
package modulebase.ui.activity;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.jalmevo.wanjiarui.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import modulebase.R;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PayActivityTest {
    /**
     * An order JSON carrying the fields the WeChat path reads; the "{}" body used below lacks them
     * and is refused with a toast instead.
     */
    private static final String WX_ORDER = "{\"timestamp\":\"1\",\"sign\":\"s\",\"prepayid\":\"p1\",\"nonceStr\":\"n\"}";

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
    }

    @Test
    public void alipayAnswersUnpaidUntilTheTestSetsPaid() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        activity.startPayment("out_trade_no=1&total_amount=12.00");
        // paying is private and read by reflection; its turning false marks the unpaid attempt as
        // finished, so the paid check that follows is not racing it.
        assertTrue(StandIn.await(() -> !(boolean) ReflectionHelpers.getField(activity, "paying")));
        assertFalse(activity.paid);

        PayTask.setPaid(true);
        activity.startPayment("out_trade_no=1&total_amount=12.00");
        assertTrue(StandIn.await(() -> activity.paid));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatResultComesBackAsPayBackEvent() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Tapping the WeChat row selects it, which the test checks before starting that payment
        // path.
        activity.findViewById(R.id.pay_wx_rl).performClick();
        assertTrue(activity.findViewById(R.id.pay_wx_iv).isSelected());
        activity.startWxPay("{}");
        assertEquals("获取支付数据失败", ShadowToast.getTextOfLatestToast());

        activity.startWxPay(WX_ORDER);
        // The reply is simulated by creating the recorded intent as the entry activity; creating
        // it is what reports back, here as a cancel toast.
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).create();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.paid);

        // With the switch on, the same round trip marks the activity paid.
        WXAPIFactory.setPaid(true);
        activity.startWxPay(WX_ORDER);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).create();
        assertTrue(activity.paid);
    }
}
