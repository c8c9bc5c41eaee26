/*
 * Tests PrescriptionDrugPayActivity against the server from StandIn.server(). Typing a pay code
 * loads a patient and an order, a coupon can be posted over EventBus, and confirming starts
 * NursePayActivity with its values as string extras arg0, arg1, and so on. payArgs reads those
 * extras back, and pay builds the pay screen from the same intent and presses pay, telling a
 * request that reached the billing client apart from one refused with a toast. The third test
 * takes the scan route: camera permission, the scanner screen, a list of orders, a prepay popup,
 * then the same pay step.
 */
package dranodor.ui.activity.nurse;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dranodor.R;
import dranodor.ui.view.QrcodePrePayPopup;
import modulebase.net.base.NetConfig;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import standin.StandIn;
import standin.device.QrCodeCamera;
import standin.server.StandInServer;

import static dranodor.ui.activity.nurse.HospitalPayActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PrescriptionDrugPayActivityTest {
    private StandInServer server;
    private PrescriptionDrugPayActivity activity;
    private View root;
    private Intent payIntent;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Clears all server state, not only the "nurse." keys. The server's monitor is held
        // meanwhile, so the clear does not interleave with other code synchronized on the same
        // server.
        synchronized (server) {
            server.state.clear();
        }
        NetConfig.setToken("t");
        UserPat user = new UserPat();
        user.id = "u1";
        AppApplication.getInstance().setUserPat(user);
        activity = Robolectric.buildActivity(PrescriptionDrugPayActivity.class).setup().get();
        // Content root that type writes the pay code into.
        root = activity.findViewById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> payArgs() {
        // Takes the next started intent, so each call consumes one start; the intent stays in
        // payIntent for later pay calls.
        payIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NursePayActivity.class.getName(), payIntent.getComponent().getClassName());
        List<String> args = new ArrayList<>();
        // Reads arg0, arg1, and so on until the first missing index, so the list length follows
        // how many extras the screen set: six with a coupon, five without.
        for (int i = 0; payIntent.hasExtra("arg" + i); i++) args.add(payIntent.getStringExtra("arg" + i));
        return args;
    }

    /** Pays on the pay screen the intent opens: "" once the billing SDK is asked, else the refusal shown. */
    private String pay(Intent intent) {
        // Clears earlier toasts so that only a refusal from this attempt counts.
        ShadowToast.reset();
        NursePayActivity pay = Robolectric.buildActivity(NursePayActivity.class, intent).setup().get();
        pay.findViewById(R.id.pay_tv).performClick();
        // Waits for either outcome: the screen's private payClient field becoming non-null, or a
        // toast appearing.
        assertTrue(StandIn.await(() -> ReflectionHelpers.getField(pay, "payClient") != null || ShadowToast.getTextOfLatestToast() != null));
        // An empty string means no toast was shown, so payClient was set.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payCodePageTakesTheCouponPickedForItAndPaysWithAnUnusedOne() {
        type(root, "2468");
        assertTrue(StandIn.await(() -> "张三".equals(text(R.id.tv_name))));
        CouponListRes picked = new CouponListRes();
        picked.id = "c1";
        // A reductionMoney of 500 shows as -￥5, so the amount is in hundredths.
        picked.reductionMoney = 500;
        EventBus.getDefault().post(picked);
        assertEquals("-￥5", text(R.id.tv_coupon_fee));
        activity.findViewById(R.id.tv_confirm).performClick();
        // arg0 is the amount, arg1 the order number, arg4 the typed code and arg5 the picked
        // coupon id.
        assertEquals(Arrays.asList("123.5", "HP20240601001", "0", "334", "2468", "c1"), payArgs());
        assertEquals("", pay(payIntent));
        // The same intent with arg5 changed to c3 is refused with a toast instead of reaching the
        // billing client.
        assertEquals("优惠券不可用", pay(payIntent.putExtra("arg5", "c3")));
    }

    @Test
    public void couponPaysTheCentAmountAndStaysWithItsOrder() {
        // Seeds an actual payable of 19.99 for the first pay code before typing, so the coupon
        // arithmetic can be checked.
        server.seed.getAsJsonObject("pay").getAsJsonArray("payCodes").get(0).getAsJsonObject().addProperty("actualPayable", 19.99);
        type(root, "2468");
        assertTrue(StandIn.await(() -> "张三".equals(text(R.id.tv_name))));
        CouponListRes picked = new CouponListRes();
        picked.id = "c1";
        picked.reductionMoney = 550;
        EventBus.getDefault().post(picked);
        activity.findViewById(R.id.tv_confirm).performClick();
        // 19.99 minus 550 hundredths (5.50) gives 14.49, passed with two decimals.
        assertEquals("14.49", payArgs().get(0));

        activity.findViewById(R.id.tv_clear).performClick();
        type(root, "1357");
        assertTrue(StandIn.await(() -> "李四".equals(text(R.id.tv_name))));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_coupon).getVisibility());
        activity.findViewById(R.id.tv_confirm).performClick();
        // The second order shows no coupon row, and its extras stop at arg4 with no coupon id; its
        // amount also keeps two decimals, as in "68.00".
        assertEquals(Arrays.asList("68.00", "HP20240601002", "0", "334", "1357"), payArgs());

        activity.findViewById(R.id.tv_clear).performClick();
        type(root, "2468");
        assertTrue(StandIn.await(() -> "张三".equals(text(R.id.tv_name))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_coupon).getVisibility());
        // Back on the first code, the coupon row shows its default text again, not the -￥ amount
        // picked before clearing.
        assertEquals("选择优惠券", text(R.id.tv_coupon_fee));
    }

    @Test
    public void scannedCodeListsOrdersSettlesOnePaysItWithItsVoucherAndAsksForAFreshCodeAfter() {
        activity.findViewById(R.id.iv_scan).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // Replays the permission result with request code 1001 and grant results of all zeros;
        // zero is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1001, asked, new int[asked.length]);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyScanCodeActivity.class.getName(), scan.getComponent().getClassName());

        MyScanCodeActivity scanner = Robolectric.buildActivity(MyScanCodeActivity.class, scan).setup().get();
        // The code shown to the open scanner makes the screen load two orders and the scanner
        // finish.
        QrCodeCamera.show("E-INS-0001");
        RecyclerView orders = activity.findViewById(R.id.rc_data);
        assertTrue(StandIn.await(() -> orders.getAdapter().getItemCount() == 2));
        assertTrue(scanner.isFinishing());
        orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Laid out at 1080 by 1920 so that rows exist as children; row 1's pay button is disabled,
        // and row 0 is used below.
        orders.layout(0, 0, 1080, 1920);
        View row = orders.getChildAt(0);
        assertFalse(orders.getChildAt(1).findViewById(R.id.tv_pay).isEnabled());

        row.findViewById(R.id.tv_detail).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        row.findViewById(R.id.tv_pay).performClick();
        // The popup lives in the private field prePayPopup and is read by reflection once set.
        assertTrue(StandIn.await(() -> ReflectionHelpers.getField(activity, "prePayPopup") != null));
        QrcodePrePayPopup popup = ReflectionHelpers.getField(activity, "prePayPopup");
        assertTrue(popup.isShowing());
        assertEquals("5002", ((TextView) popup.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("￥16.80", ((TextView) popup.findViewById(R.id.tv_amount_self)).getText().toString());

        // Paying from the popup closes it and loads that order's patient into the main form, which
        // confirm then sends on.
        popup.findViewById(R.id.tv_pay_self).performClick();
        assertFalse(popup.isShowing());
        assertTrue(StandIn.await(() -> "王五".equals(text(R.id.tv_name))));
        activity.findViewById(R.id.tv_confirm).performClick();
        // The scan route adds four extras after the code, arg5 to arg8; the pay request later
        // carries them as compatRecord, expid, qrcode and readyPayNum.
        assertEquals(Arrays.asList("16.80", "E9001", "0", "334", "5002", "P1001", "E9001", "E-INS-0001", "RP5002"), payArgs());

        row.findViewById(R.id.tv_pay).performClick();
        // A second pay on the same row gets a refusal toast instead of a popup.
        assertTrue(StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("请刷新电子医保凭证，重新扫码；1700:电子凭证已使用", ShadowToast.getTextOfLatestToast());

        assertEquals("", pay(payIntent));
        JsonObject sent = HospitalPayActivityTest.last(server);
        // couponId is absent, so JsonObject.get returns null and the concatenation shows "null".
        assertEquals("P1001|E9001|E-INS-0001|RP5002|null", sent.get("compatRecord").getAsString() + "|" + sent.get("expid").getAsString()
                + "|" + sent.get("qrcode").getAsString() + "|" + sent.get("readyPayNum").getAsString() + "|" + sent.get("couponId"));
        // Changing arg7, the scanned voucher code, makes the pay screen refuse.
        assertEquals("医保凭证不符", pay(payIntent.putExtra("arg7", "E-INS-0002")));
    }
}
