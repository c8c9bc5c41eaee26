/*
 * Robolectric tests for the drug shop's order confirmation screen, using DrugShopTest's empty shop
 * and user u1. An order is usually prepared by posting a buy-now confirm straight to the StandIn
 * server and passing its obj to ConfirmOrderActivity as bean. An address or drug user is then
 * delivered over EventBus, the way their own screens would deliver it. The checks cover settling
 * the cart, refusing a missing address or drug user, the freight switch, symptom rows, the invoice
 * and drug user screens, and orders opened from a consult prescription.
 */
package com.example.mdrugs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.net.res.ConfirmOrderRes;
import com.example.mdrugs.net.res.DrugGetUserListRes;
import com.example.mdrugs.ui.activity.ConfirmOrderActivity;
import com.example.mdrugs.ui.activity.DrugPayActivity;
import com.example.mdrugs.ui.activity.DrugPersonListActivity;
import com.example.mdrugs.ui.activity.InvoiceActivity;
import com.example.mdrugs.ui.activity.OtcActivity;
import com.example.mdrugs.ui.activity.ShoppingCenterActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import modulebase.net.res.DrugAddressEvent;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest extends DrugShopTest {

    /**
     * Posts a confirm for one unit of drug and turns its obj into the ConfirmOrder bean the screen
     * expects.
     */
    private ConfirmOrderRes.ConfirmOrder confirm(String service, String drug) throws Exception {
        return new Gson().fromJson(post("{\"service\":\"" + service + "\",\"loginUserId\":\"u1\",\"drugId\":\"" + drug + "\",\"amout\":1}")
                .get("obj"), ConfirmOrderRes.ConfirmOrder.class);
    }

    /**
     * Starts the screen with entry as arg0, then posts a DrugAddressEvent as if an address had
     * been picked. The wait for the freight fee request shows that the address was taken.
     */
    private ConfirmOrderActivity withAddress(ConfirmOrderRes.ConfirmOrder order, String entry) {
        ConfirmOrderActivity activity = start(ConfirmOrderActivity.class, args(entry).putExtra("bean", order));
        DrugAddressEvent address = new DrugAddressEvent();
        address.setDrugId("a1");
        address.setName("张三");
        EventBus.getDefault().post(address);
        awaitRequest("smarthos.drugs.freight.fee");
        return activity;
    }

    @Test
    public void cartSettlesIntoConfirmOrder() throws Exception {
        // One d7 and two d3 fill the cart, so the settled bean counts 1 + 2 = 3.
        post("{\"service\":\"smarthos.drugs.shoppingcart.add\",\"loginUserId\":\"u1\",\"drugId\":\"d7\",\"amout\":1}");
        post("{\"service\":\"smarthos.drugs.shoppingcart.add\",\"loginUserId\":\"u1\",\"drugId\":\"d3\",\"amout\":2}");
        ShoppingCenterActivity cart = start(ShoppingCenterActivity.class, new Intent());
        RecyclerView groups = cart.findViewById(R.id.rc_cart);
        // Group row 1 carries the pharmacy name and must span the whole list width.
        assertEquals("城南药房", ((TextView) row(groups, 1).findViewById(R.id.tv_hos_name)).getText().toString());
        assertEquals(groups.getWidth(), row(groups, 1).getWidth());
        cart.findViewById(R.id.tv_settle).performClick();
        Intent next = awaitStarted(ConfirmOrderActivity.class);
        assertEquals(3, ((ConfirmOrderRes.ConfirmOrder) next.getSerializableExtra("bean")).getCartSummary().getAmount());
    }

    @Test
    public void missingAddressIsRefusedAndFreightSwitchesThePrice() throws Exception {
        ConfirmOrderRes.ConfirmOrder order = confirm("smarthos.drugs.buynow.confirm", "d7");
        ConfirmOrderActivity activity = start(ConfirmOrderActivity.class, args("2").putExtra("bean", order));
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        activity = withAddress(order, "2");
        TextView price = activity.findViewById(R.id.tv_price);
        // The result of this await is ignored, so it only waits; the assertEquals after it does
        // the checking.
        StandIn.await(() -> "￥ 17.90".equals(price.getText().toString()));
        assertEquals("￥ 17.90", price.getText().toString());
        activity.findViewById(R.id.rb_no).performClick();
        assertEquals("￥ 9.90", price.getText().toString());
        activity.findViewById(R.id.rb_yes).performClick();
        assertEquals("￥ 17.90", price.getText().toString());
        activity.findViewById(R.id.rb_no).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        awaitRequest("smarthos.drugs.order.buynow.submit");
        assertEquals("1", last("smarthos.drugs.order.buynow.submit").get("freightCollectFlag").getAsString());
        Intent pay = awaitStarted(DrugPayActivity.class);
        assertEquals("9.90", pay.getStringExtra("arg0"));
    }

    @Test
    public void otcOrderNeedsADrugUser() throws Exception {
        // d4 needs a drug user: confirming without one toasts and sends no submit request.
        ConfirmOrderActivity activity = withAddress(confirm("smarthos.drugs.buynow.confirm", "d4"), "2");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写用药人信息", ShadowToast.getTextOfLatestToast());
        assertNull(last("smarthos.drugs.order.buynow.submit"));
        DrugGetUserListRes.DrugUseInfoObj user = new DrugGetUserListRes.DrugUseInfoObj();
        user.id = "du9";
        // Posting the user object over EventBus is how a chosen drug user reaches this screen
        // here.
        EventBus.getDefault().post(user);
        RecyclerView symptoms = activity.findViewById(R.id.rc_symptom);
        // Ticking the first symptom row sends 发热 as symptom, and the submitted order goes on to
        // OtcActivity.
        row(symptoms, 0).findViewById(R.id.rb_self).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        awaitRequest("smarthos.drugs.order.buynow.submit");
        assertEquals("发热", last("smarthos.drugs.order.buynow.submit").get("symptom").getAsString());
        awaitStarted(OtcActivity.class);
    }

    @Test
    public void theOtherSymptomKeepsItsOwnText() throws Exception {
        // Four extra symptoms are seeded, so rows 0 to 7 are plain symptoms and row 8 is the
        // free-text row, as the final loop expects.
        for (String symptom : new String[]{"咽痛", "鼻塞", "呕吐", "皮疹"}) {
            server.seed.getAsJsonObject("drug").getAsJsonObject("config").getAsJsonArray("symptomsList").add(symptom);
        }
        ConfirmOrderActivity activity = withAddress(confirm("smarthos.drugs.buynow.confirm", "d4"), "2");
        RecyclerView symptoms = activity.findViewById(R.id.rc_symptom);
        row(symptoms, 8).findViewById(R.id.rb_self).performClick();
        ((EditText) row(symptoms, 8).findViewById(R.id.et_other)).setText("乏力");
        // Choosing another symptom after typing must keep the free text, and later edits must not
        // be copied into the description of any of the first eight items.
        row(symptoms, 0).findViewById(R.id.rb_self).performClick();
        EditText other = row(symptoms, 8).findViewById(R.id.et_other);
        assertEquals("乏力", other.getText().toString());
        other.setText("乏力无神");
        for (int i = 0; i < 8; i++) assertNull(activity.symptomItems.get(i).description);
    }

    @Test
    public void invoiceAndDrugUserComeBackFromTheirScreens() throws Exception {
        // Adds drug user 李四 directly, so the list screen has a row 0 to pick. The id card's 1949
        // birth year is why the expected age is this year minus 1949.
        post("{\"service\":\"smarthos.drugs.userinfo.add\",\"loginUserId\":\"u1\",\"patName\":\"李四\",\"patIdcard\":\"11010519491231002X\",\"relationship\":\"本人\"}");
        ConfirmOrderActivity activity = start(ConfirmOrderActivity.class, args("2").putExtra("bean", confirm("smarthos.drugs.buynow.confirm", "d4")));
        activity.findViewById(R.id.rl_bill).performClick();
        // The started intent is built into a real InvoiceActivity. Clicking the second choice in
        // the rb_paper group and in the rb_person group gives the electronic company invoice shown
        // in tv_bill.
        InvoiceActivity invoice = start(InvoiceActivity.class, awaitStarted(InvoiceActivity.class));
        ((ViewGroup) invoice.findViewById(R.id.rb_paper).getParent()).getChildAt(1).performClick();
        ((ViewGroup) invoice.findViewById(R.id.rb_person).getParent()).getChildAt(1).performClick();
        ((EditText) invoice.findViewById(R.id.et_company)).setText("某公司");
        ((EditText) invoice.findViewById(R.id.et_number)).setText("91330000");
        ((EditText) invoice.findViewById(R.id.et_email)).setText("a@b.c");
        invoice.findViewById(R.id.tv_save).performClick();
        assertEquals("电子(商品明细、公司)", ((TextView) activity.findViewById(R.id.tv_bill)).getText().toString());
        activity.findViewById(R.id.rl_user_info).performClick();
        DrugPersonListActivity users = start(DrugPersonListActivity.class, awaitStarted(DrugPersonListActivity.class));
        RecyclerView userList = users.findViewById(R.id.rc_user);
        View userRow = row(userList, 0);
        // The list is measured again at the device's real width instead of the 1080 that row uses,
        // so the check shows the edit control fits on this screen.
        int screen = users.getResources().getDisplayMetrics().widthPixels;
        userList.measure(View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        userList.layout(0, 0, screen, 5000);
        View edit = userRow.findViewById(R.id.click);
        assertTrue(edit.getWidth() > 0 && edit.getRight() <= screen);
        // Tapping tv_show picks the user and fills tv_user_info on the confirm screen.
        userRow.findViewById(R.id.tv_show).performClick();
        assertEquals("李四 女 " + (java.time.Year.now().getValue() - 1949) + " 本人", ((TextView) activity.findViewById(R.id.tv_user_info)).getText().toString());
    }

    @Test
    public void aConsultPrescriptionIsConfirmedFirst() {
        // Three args open the prescription case: entry 33 with P2 and C10. The screen confirms the
        // order with the server itself and shows a total of 3.
        ConfirmOrderActivity activity = start(ConfirmOrderActivity.class, args("33", "P2", "C10"));
        awaitRequest("smarthos.online.prescription.order.confirm");
        TextView amount = activity.findViewById(R.id.tv_amount);
        // Only waits; the assert below fails if the text never arrives.
        StandIn.await(() -> amount.getText().toString().equals("总计(3)："));
        assertEquals("总计(3)：", amount.getText().toString());
    }

    @Test
    public void aPrescriptionWithNoOrderLeavesTheScreenOpen() {
        // The confirm answer has code 0 and no obj. The screen still loads the address list, and
        // tapping rb_no must not close it.
        server.on("smarthos.online.prescription.order.confirm", (b, s) -> "{\"code\":0,\"msg\":\"\"}");
        ConfirmOrderActivity activity = start(ConfirmOrderActivity.class, args("33", "P2", "C10"));
        awaitRequest("smarthos.user.pat.express.list");
        activity.findViewById(R.id.rb_no).performClick();
        assertFalse(activity.isFinishing());
    }
}
