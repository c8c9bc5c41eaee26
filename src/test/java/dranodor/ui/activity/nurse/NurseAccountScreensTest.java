/*
 * Robolectric tests cover the nurse address, patient, order and questionnaire screens, using
 * helpers and the server inherited from NurseScreens. Tests that need to see what a screen posts
 * register the test object on the default EventBus before they open it. The two subscriber methods
 * then add every posted OrderParams or answer list to posted in order of arrival. The @After
 * method unregisters the test object, so later tests never receive events.
 */
package dranodor.ui.activity.nurse;

import android.Manifest;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import dranodor.R;
import dranodor.ui.event.OrderParams;
import modulebase.net.res.PneumoniaRes;
import standin.StandIn;

import static brirolin.ConsultTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses, patients, orders, reviews and the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class NurseAccountScreensTest extends NurseScreens {
    /**
     * Both kinds of event share this list, and the tests read the first one with posted.get(0).
     */
    private final ArrayList<Object> posted = new ArrayList<>();

    @Subscribe
    public void onParams(OrderParams params) {
        posted.add(params);
    }

    @Subscribe
    public void onAnswers(ArrayList<PneumoniaRes.PneumoniaQuestion> answers) {
        posted.add(answers);
    }

    @After
    public void stopListening() {
        // Some tests never register, so unregistering happens only when the test object is
        // registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Test
    public void addressIsAddedListedChosenAndDeleted() {
        // Registration comes before open, so the OrderParams posted when a row is chosen is
        // caught.
        EventBus.getDefault().register(this);
        ServiceAddressListActivity list = open(ServiceAddressListActivity.class, new OrderParams());
        RecyclerView rows = list.findViewById(R.id.rc_address);
        // The list starts with one address from the server's data.
        assertTrue(StandIn.await(() -> count(rows) == 1));

        click(list, R.id.tv_add);
        AddServiceAddressActivity form = follow(AddServiceAddressActivity.class);
        sent("smarthos.home.area.list");
        // The area list loads asynchronously, so the province row is clicked repeatedly until the
        // area popup exists.
        assertTrue(StandIn.await(() -> {
            click(form, R.id.rv_province);
            return popup() != null;
        }));
        android.widget.ListView areas = popup().findViewById(R.id.lv_data);
        // Clicking the first item three times picks the province, the city and the district in
        // turn, which builds the three-part area text.
        for (int i = 0; i < 3; i++) areas.performItemClick(null, 0, 0);
        assertEquals("浙江省-杭州市-西湖区", ((TextView) form.findViewById(R.id.tv_province)).getText().toString());
        click(form, R.id.rl_street);
        NurseServiceAddressGActivity street = follow(NurseServiceAddressGActivity.class);
        ((EditText) street.findViewById(R.id.et_street)).setText("学院路1号");
        click(street, R.id.tv_confirm);
        ((EditText) form.findViewById(R.id.et_door)).setText("2单元");
        click(form, R.id.tv_next);
        JsonObject saved = sent("smarthos.home.address.save.v1");
        // The saved request carries the district's country code.
        assertEquals("330106", saved.get("countryCode").getAsString());
        assertTrue(StandIn.await(() -> count(rows) == 2));

        clickRow(rows, 1, R.id.tv_edit);
        AddServiceAddressActivity edit = follow(AddServiceAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_door)).setText("3单元");
        click(edit, R.id.tv_next);
        // Editing only the door field keeps the same coordinates as the first save.
        assertEquals(saved.get("addressLongitudeLatitude"), sent("smarthos.home.address.update.v1").get("addressLongitudeLatitude"));

        // Clicking the row itself posts the chosen address as OrderParams and closes the list. The
        // address joins the area parts and the street with spaces.
        clickRow(rows, 1, 0);
        OrderParams chosen = (OrderParams) posted.get(0);
        assertEquals("浙江省 杭州市 西湖区 学院路1号", chosen.getAddress());
        assertTrue(list.isFinishing());

        clickRow(rows, 1, R.id.tv_delete);
        // Deleting the added row brings the list back to its single starting address.
        sent("smarthos.home.address.delete");
        assertTrue(StandIn.await(() -> count(rows) == 1));
    }

    @Test
    public void addressFormStopsLocationUpdatesWhenClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<AddServiceAddressActivity> form = Robolectric.buildActivity(AddServiceAddressActivity.class).setup();
        // Opening the address form registers exactly one location listener. Destroying it must
        // leave none.
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        form.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void patientIsAddedChosenAndBound() {
        EventBus.getDefault().register(this);
        ChooseServicePersonActivity list = open(ChooseServicePersonActivity.class, new OrderParams());
        RecyclerView rows = list.findViewById(R.id.rc_person);
        assertTrue(StandIn.await(() -> count(rows) == 1));
        click(list, R.id.tv_add_person);
        AddPersonActivity form = follow(AddPersonActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("李梅");
        ((RadioButton) form.findViewById(R.id.rb_female)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_age)).setText("35");
        ((EditText) form.findViewById(R.id.et_relation)).setText("女儿");
        click(form, R.id.tv_save);
        // Choosing the female radio sends sex "2".
        assertEquals("2", sent("smarthos.home.patient.save").get("sex").getAsString());
        assertTrue(StandIn.await(() -> count(rows) == 2));

        clickRow(rows, 1, R.id.tv_relation);
        sent("smarthos.home.patient.relation.bind");
        // Binding the relation makes the row's name text include the self label, and choosing the
        // row then posts patient text with a trailing space.
        assertTrue(StandIn.await(() -> ((TextView) row(rows, 1).findViewById(R.id.tv_name)).getText().toString().contains("本人")));
        clickRow(rows, 1, 0);
        assertEquals("李梅 女 35 本人 ", ((OrderParams) posted.get(0)).getPatientText());
    }

    /** Gives the first order the status (as the nurse's side would), reloads the list and returns its action. */
    private TextView status(NurseOrderActivity orders, int code) {
        ((com.google.gson.JsonArray) server.state.get("nurse.orders")).get(0).getAsJsonObject().addProperty("status", code);
        // After the first stored order's status is changed, doRequest reloads the list.
        orders.doRequest();
        RecyclerView rows = orders.findViewById(R.id.rc_data);
        // Maps the status code to the expected action label: 0 means pay, 3 means review, and any
        // other code means rebook; 8, for example, gives the rebook label. Waiting for that label
        // proves the returned view comes from the reloaded list.
        String want = code == 0 ? "去支付" : code == 3 ? "去评价" : "再次预约";
        assertTrue(StandIn.await(() -> count(rows) > 0 && want.equals(((TextView) row(rows, 0).findViewById(R.id.tv_status)).getText().toString())));
        return row(rows, 0).findViewById(R.id.tv_status);
    }

    @Test
    public void ordersArePaidReviewedRebookedAndDeleted() {
        NurseOrderActivity orders = open(NurseOrderActivity.class, null);
        sent("smarthos.home.order.list");
        // The empty view is shown because no order exists yet. One is then created directly
        // through SaveOrderTask.
        assertEquals(android.view.View.VISIBLE, orders.findViewById(R.id.rv_nurse_none).getVisibility());
        dranodor.net.disease.SaveOrderTask save = new dranodor.net.disease.SaveOrderTask(orders);
        dranodor.net.req.nurse.SaveOrderListReq req = save.getRequest();
        req.setLoginUserId("u1");
        req.setDetailId("d1");
        req.setAddressId("a1-u1");
        req.setPatientId("p1-u1");
        req.setAmount("1");
        req.setDoorDate("2030-01-02 08:00");
        Object[] saved = new Object[1];
        // Whether the save succeeds or fails, saved[0] becomes non-null, which ends the wait.
        save.setListener(new dranodor.net.disease.ResultListener() {
            public void onSuccess(Object obj) { saved[0] = obj; }
            public void onError(String error) { saved[0] = error; }
        });
        save.doRequest();
        assertTrue(StandIn.await(() -> saved[0] != null));

        assertTrue(status(orders, 0).performClick());
        NursePayActivity pay = follow(NursePayActivity.class);
        // The pay screen gets "120" as arg0, and pressing pay sends the "zfb" provider with the
        // order id from arg1.
        assertEquals("120", pay.getIntent().getStringExtra("arg0"));
        click(pay, R.id.pay_tv);
        JsonObject paying = sent("smarthos.home.order.pay");
        assertEquals("zfb", paying.get("payProvider").getAsString());
        assertEquals(pay.getIntent().getStringExtra("arg1"), paying.get("orderId").getAsString());

        assertTrue(status(orders, 3).performClick());
        NurseServiceEvaluateActivity review = follow(NurseServiceEvaluateActivity.class);
        ViewGroup tags = review.findViewById(R.id.ll_tags);
        assertTrue(StandIn.await(() -> tags.getChildCount() == 3));
        ((CheckBox) tags.getChildAt(1)).setChecked(true);
        ((EditText) review.findViewById(R.id.et_content)).setText("很好");
        click(review, R.id.tv_submit);
        JsonObject sentReview = sent("smarthos.home.evaluate.save");
        assertEquals("g2", sentReview.getAsJsonArray("tagIds").get(0).getAsString());
        assertTrue(StandIn.await(review::isFinishing));

        assertTrue(status(orders, 8).performClick());
        ChangeOrderActivity again = follow(ChangeOrderActivity.class);
        // The rebook screen takes an address and a time from their pickers. The address picked
        // comes back as the addressId in the rebook request.
        click(again, R.id.rv_address);
        ServiceAddressListActivity addresses = follow(ServiceAddressListActivity.class);
        assertTrue(StandIn.await(() -> count(addresses.findViewById(R.id.rc_address)) == 1));
        clickRow(addresses.findViewById(R.id.rc_address), 0, 0);
        click(again, R.id.rv_time);
        ChooseServiceTimeActivity time = follow(ChooseServiceTimeActivity.class);
        assertTrue(StandIn.await(() -> count(time.findViewById(R.id.rc_time)) == 3));
        clickRow(time.findViewById(R.id.rc_time), 0, 0);
        click(time, R.id.tv_confirm);
        click(again, R.id.rv_bottom);
        assertEquals("a1-u1", sent("smarthos.home.order.again").get("addressId").getAsString());
        assertTrue(StandIn.await(again::isFinishing));

        RecyclerView rows = orders.findViewById(R.id.rc_data);
        // The first row's action deletes that order. Afterwards one order remains, showing the pay
        // label.
        clickRow(rows, 0, R.id.tv_action);
        sent("smarthos.home.order.delete");
        assertTrue(StandIn.await(() -> count(rows) == 1 && "去支付".equals(((TextView) row(rows, 0).findViewById(R.id.tv_status)).getText().toString())));
    }

    @Test
    public void questionnaireIsAnsweredAndShownReadOnly() {
        EventBus.getDefault().register(this);
        PneumoniaActivity questions = open(PneumoniaActivity.class, null);
        RecyclerView rows = questions.findViewById(R.id.rc_data);
        assertTrue(StandIn.await(() -> count(rows) == 2));
        click(questions, R.id.tv_confirm);
        // Confirming with nothing answered toasts the first unanswered question and posts nothing.
        assertEquals("请回答：近14天是否有发热", toast());
        // Checks the second option in both rows before confirming again, and the first posted
        // answer list then holds "否".
        for (int i = 0; i < 2; i++) ((RadioButton) ((RadioGroup) row(rows, i).findViewById(R.id.rg_options)).getChildAt(1)).setChecked(true);
        click(questions, R.id.tv_confirm);
        ArrayList<PneumoniaRes.PneumoniaQuestion> answers = (ArrayList<PneumoniaRes.PneumoniaQuestion>) posted.get(0);
        assertEquals("否", answers.get(0).getAnswer());

        // The answered list shown again keeps the second option checked and disables the options.
        DiseaseQuestionShowActivity show = open(DiseaseQuestionShowActivity.class, answers);
        RadioGroup options = row(show.findViewById(R.id.rc_data), 0).findViewById(R.id.rg_options);
        assertTrue(((RadioButton) options.getChildAt(1)).isChecked());
        assertFalse(options.getChildAt(0).isEnabled());
    }
}
