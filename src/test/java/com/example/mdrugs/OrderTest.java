/*
 * Robolectric tests of the drug order screens, run against the StandIn server that DrugShopTest
 * holds. Each test first creates orders through order. That method submits a buy-now request and
 * then rewrites the server's stored copy of the order so it carries the wanted status code. The
 * test then starts a screen with the inherited start and args helpers, clicks its views, and waits
 * for the request sent or the screen started with StandIn.await, awaitRequest and awaitStarted.
 * text reads a button's label only while the button is shown, so a whole row of buttons compares
 * as one pipe-joined string.
 */
package com.example.mdrugs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.ui.activity.DrugEvaluateActivity;
import com.example.mdrugs.ui.activity.DrugOrderDetailsActivity;
import com.example.mdrugs.ui.activity.DrugOrderListActivity;
import com.example.mdrugs.ui.activity.DrugPayActivity;
import com.example.mdrugs.ui.activity.DrugQueryLogisticsActivity;
import com.example.mdrugs.ui.activity.DrugRefunActivity;
import com.example.mdrugs.ui.activity.ShoppingCenterActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.Map;

import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends DrugShopTest {

    /** An order of one drug, put in the given status as the pharmacy would. */
    @SuppressWarnings("unchecked")
    private String order(String status) throws Exception {
        // Submits a buy-now order of one unit of drug d7 for user u1 at address a1, then reads the
        // new orderNumber from the answer's obj.
        String number = post("{\"service\":\"smarthos.drugs.order.buynow.submit\",\"loginUserId\":\"u1\",\"drugId\":\"d7\",\"amount\":1,\"patAddressId\":\"a1\"}")
                .getAsJsonObject("obj").get("orderNumber").getAsString();
        // Walks the server's shared "drug.orders" list and edits the matching entry in place, so
        // later list and details requests answer with the forced status; refund is set true only
        // for status "1" and false for every other status.
        for (Map<String, Object> order : (List<Map<String, Object>>) server.state.get("drug.orders")) {
            if (number.equals(order.get("orderNumber"))) {
                order.put("status", status);
                order.put("refund", "1".equals(status));
            }
        }
        return number;
    }

    /**
     * Returns "-" for a hidden or gone view instead of its leftover text, so the expected tables
     * can mark an absent button; the cast assumes the id names a TextView.
     */
    private String text(View parent, int id) {
        View view = parent.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "-";
    }

    @Test
    public void orderButtonsFollowTheStatus() throws Exception {
        // Each row holds a status code followed by the expected action, cancel, again and
        // logistics labels, where "-" means the button is hidden.
        String[][] expected = {{"10", "-", "取消订单", "-", "-"}, {"5", "删除订单", "-", "再次购买", "-"},
                {"4", "-", "-", "再次购买", "-"}, {"2", "确认收货", "-", "-", "查看物流"}, {"0", "去付款", "取消订单", "-", "-"}};
        // The test expects the list to show the newest order first, so creating orders from the
        // last row down puts expected[i] at row i.
        for (int i = expected.length - 1; i >= 0; i--) order(expected[i][0]);
        RecyclerView list = start(DrugOrderListActivity.class, new Intent()).findViewById(R.id.rc_data);
        for (int i = 0; i < expected.length; i++) {
            View row = row(list, i);
            // The status code is the failure message, so a mismatch names the row that differs.
            assertEquals(expected[i][0], expected[i][1] + "|" + expected[i][2] + "|" + expected[i][3] + "|" + expected[i][4],
                    text(row, R.id.tv_action) + "|" + text(row, R.id.tv_cancel) + "|" + text(row, R.id.tv_again) + "|" + text(row, R.id.tv_logistics));
        }
    }

    @Test
    public void detailsShowOnlyTheButtonsOfTheirStatus() throws Exception {
        String[][] expected = {{"4", "-|-|再次购买|-"}, {"10", "-|取消订单|-|-"}};
        for (String[] status : expected) {
            // Each pass creates a fresh order and starts its own details screen; the bottom bar is
            // filled only after the details answer arrives, hence the await.
            View details = start(DrugOrderDetailsActivity.class, args(order(status[0]))).findViewById(R.id.rl_bottom);
            assertTrue(status[0], StandIn.await(() -> status[1].equals(text(details, R.id.tv_pay) + "|" + text(details, R.id.tv_cancel)
                    + "|" + text(details, R.id.tv_again) + "|" + text(details, R.id.tv_query_logistics))));
        }
    }

    @Test
    public void theNextPageTakesTheLoadingFooterAway() throws Exception {
        // Eleven orders, one more than the ten the first page is asserted to hold below, so a
        // second page exists.
        for (int i = 0; i < 11; i++) order("0");
        DrugOrderListActivity activity = start(DrugOrderListActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rc_data);
        // Reaches row 9, the last row of the first page, so the idle-scroll event that follows
        // happens at the end of the list.
        row(list, 9);
        // Keeps the current handler so it can be put back after the failing round.
        StandInServer.Handler pages = StandIn.handler("smarthos.drug.order.list");
        // Makes the page request fail; pageIndex must stay at 1 and the count must stay at ten,
        // meaning no loading footer is left behind as an eleventh item.
        server.on("smarthos.drug.order.list", (b, s) -> {
            throw new IllegalStateException("down");
        });
        // dispatchOnScrollStateChanged is not public, so reflection delivers the idle scroll state
        // that the list's scroll listener reacts to.
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        assertTrue(StandIn.await(() -> activity.pageIndex == 1 && list.getAdapter().getItemCount() == 10));
        // Restores the saved handler so the retry gets the real second page.
        server.on("smarthos.drug.order.list", pages);
        row(list, 9);
        // A second stop at the end while the page is under way asks for no further page.
        for (int i = 0; i < 2; i++) {
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        }
        // pageIndex moved from 1 to 2 only once, not to 3, so the second idle event was ignored
        // while the page was loading.
        assertEquals(2, activity.pageIndex);
        // Row 10 is the eleventh order; a tv_status in it shows it is an order row rather than the
        // footer, and the count of 11 confirms no footer remains.
        assertTrue(StandIn.await(() -> row(list, 10).findViewById(R.id.tv_status) != null));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void cancellingFromTheListReloadsIt() throws Exception {
        // Status "0" shows the cancel button, as the table in orderButtonsFollowTheStatus states.
        order("0");
        RecyclerView list = start(DrugOrderListActivity.class, new Intent()).findViewById(R.id.rc_data);
        // Cancel asks for confirmation first; the positive button of the newest dialog confirms
        // it.
        row(list, 0).findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRequest("smarthos.drugs.order.cancel");
        // The row now shows the cancelled status label, which proves the list was fetched again
        // after the cancel request.
        assertTrue(StandIn.await(() -> "已取消".equals(text(row(list, 0), R.id.tv_status))));
    }

    @Test
    public void detailsConfirmReceiptThenEvaluate() throws Exception {
        // Status "2" is the one whose details show the confirm-receipt label on tv_pay and the
        // logistics button.
        String number = order("2");
        DrugOrderDetailsActivity details = start(DrugOrderDetailsActivity.class, args(number));
        TextView pay = details.findViewById(R.id.tv_pay);
        assertTrue(StandIn.await(() -> "确认收货".equals(pay.getText().toString())));
        details.findViewById(R.id.tv_query_logistics).performClick();
        // The logistics screen receives the order number as its arg0 extra.
        assertEquals(number, awaitStarted(DrugQueryLogisticsActivity.class).getStringExtra("arg0"));
        TextView traces = start(DrugQueryLogisticsActivity.class, args(number)).findViewById(R.id.tv_traces);
        assertTrue(StandIn.await(() -> traces.getText().toString().contains("药房已发货")));
        // No log message may contain the order number.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(number));
        // The same tv_pay view changes role: after the receipt request it shows the evaluate label
        // and opens DrugEvaluateActivity.
        pay.performClick();
        awaitRequest("smarthos.drugs.order.receipt");
        assertTrue(StandIn.await(() -> "去评价".equals(pay.getText().toString())));
        pay.performClick();
        Intent evaluate = awaitStarted(DrugEvaluateActivity.class);
        // Starts the evaluation screen with the exact intent that was fired, so its extras are the
        // ones the details screen set.
        DrugEvaluateActivity evaluation = start(DrugEvaluateActivity.class, evaluate);
        ((EditText) evaluation.findViewById(R.id.et_content)).setText("送货很快");
        evaluation.findViewById(R.id.tv_submit).performClick();
        awaitRequest("smarthos.drugs.order.evaluate");
        assertTrue(StandIn.await(evaluation::isFinishing));
        // Only the text was entered, so 5 is the star value the screen sends when no star was
        // touched.
        assertEquals(5, last("smarthos.drugs.order.evaluate").get("star").getAsInt());
    }

    @Test
    public void payScreenAsksThePayStringAndClosesWhenPaid() throws Exception {
        String number = order("0");
        // args passes the amount, the order number and "1800" as positional extras.
        DrugPayActivity pay = start(DrugPayActivity.class, args("9.90", number, "1800"));
        // setPaid is static, so it would outlive this test; the finally block sets it back to
        // false even when an assertion fails.
        PayTask.setPaid(true);
        try {
            pay.findViewById(R.id.pay_tv).performClick();
            awaitRequest("smarthos.drugs.order.pay");
            // The pay request must carry this order's number.
            assertEquals(number, last("smarthos.drugs.order.pay").get("orderNumber").getAsString());
            assertTrue(StandIn.await(pay::isFinishing));
        } finally {
            PayTask.setPaid(false);
        }
    }

    @Test
    public void detailsRefundAndBuyAgain() throws Exception {
        // Status "1" is the only status for which order sets refund true, and its details show the
        // refund label on tv_pay.
        String paid = order("1");
        DrugOrderDetailsActivity details = start(DrugOrderDetailsActivity.class, args(paid));
        TextView pay = details.findViewById(R.id.tv_pay);
        assertTrue(StandIn.await(() -> "申请退款".equals(pay.getText().toString())));
        pay.performClick();
        // Starts the refund screen from the intent the details screen fired.
        DrugRefunActivity refund = start(DrugRefunActivity.class, awaitStarted(DrugRefunActivity.class));
        refund.findViewById(R.id.tv_refund).performClick();
        awaitRequest("smarthos.drugs.order.refund");
        assertTrue(StandIn.await(refund::isFinishing));
        // A fresh details screen reloads the order, which after the refund shows the delete label
        // on tv_pay.
        DrugOrderDetailsActivity closed = start(DrugOrderDetailsActivity.class, args(paid));
        assertTrue(StandIn.await(() -> "删除订单".equals(((TextView) closed.findViewById(R.id.tv_pay)).getText().toString())));
        // Buy-again sends its request and then opens ShoppingCenterActivity.
        closed.findViewById(R.id.tv_again).performClick();
        awaitRequest("smarthos.drugs.order.buyagain");
        awaitStarted(ShoppingCenterActivity.class);
        // In this state tv_pay deletes the order, again behind a confirmation dialog.
        closed.findViewById(R.id.tv_pay).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRequest("smarthos.drugs.order.delete");
    }
}
