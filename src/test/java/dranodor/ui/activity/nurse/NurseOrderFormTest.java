/*
 * Robolectric tests cover choosing a nurse service, its detail page with paged reviews, and the
 * order form with its time, patient, package and coupon pickers. Fixtures come from the server's
 * seed JSON, so the tests and the server share the same service data. openForm waits until the
 * address, patient and package have loaded before a test acts on the form. Some tests swap a
 * service's handler through server.on to slow it down, fail it or change its answer. They wrap the
 * default handler from StandIn.handler to keep the normal body.
 */
package dranodor.ui.activity.nurse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dranodor.R;
import dranodor.net.res.nurse.GetOrderDetailsRes;
import dranodor.net.res.nurse.NurseServiceTypeRes.AllService.ServiceDetails;
import dranodor.ui.event.OrderParams;
import standin.StandIn;
import standin.server.StandInServer;

import static brirolin.ConsultTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Service list, service page and the order form with its time, patient and package picks. */
@RunWith(RobolectricTestRunner.class)
public class NurseOrderFormTest extends NurseScreens {

    private ServiceDetails service(int i) {
        // Reads item i of homeClassificationDetailList in the first classification under the
        // seed's "nurse" key. Passing it as a ServiceDetails opens the same service the server
        // knows.
        return new Gson().fromJson(server.seed.getAsJsonObject("nurse").getAsJsonArray("classifications").get(0)
                .getAsJsonObject().getAsJsonArray("homeClassificationDetailList").get(i), ServiceDetails.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The form as it opens: first address, first patient and first package filled in. */
    private FillInBasicInfoActivityNew openForm() {
        FillInBasicInfoActivityNew form = open(FillInBasicInfoActivityNew.class, service(0));
        // The address, patient and package arrive through separate requests, so the test waits
        // until all three are filled.
        assertTrue(StandIn.await(() -> text(form, R.id.tv_address).contains("文三路100号1幢101室")
                && text(form, R.id.tv_person).startsWith("张三 男 60") && !text(form, R.id.tv_money).isEmpty()));
        assertEquals("￥100.0/1次（普通服务）", text(form, R.id.tv_service));
        return form;
    }

    @Test
    public void serviceListShowsTheTypesAndOpensAService() {
        ChooseNurseServiceActivity list = open(ChooseNurseServiceActivity.class, null);
        RecyclerView services = list.findViewById(R.id.rc_service);
        assertTrue(StandIn.await(() -> count(services) == 1));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_tips).getVisibility());
        assertEquals("节假日上门时间以护士电话确认为准", text(list, R.id.tv_tips));
        ViewGroup box = row(services, 0).findViewById(R.id.ll_services);
        // Tapping the second service in the first type opens the service page, with that service
        // passed as the "bean" extra.
        assertTrue(box.getChildAt(1).performClick());
        Intent intent = started();
        assertEquals(NurseServicePingguActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d2", ((ServiceDetails) intent.getSerializableExtra("bean")).getId());
    }

    @Test
    public void servicePageShowsReviewsAndGoesOnToTheForm() {
        NurseServicePingguActivity page = open(NurseServicePingguActivity.class, service(0));
        click(page, R.id.tv_tab_evaluation);
        // The evaluation tab asks for reviews of the service that was opened.
        assertEquals("d1", sent("smarthos.home.evaluate.list").get("classificationDetailId").getAsString());
        assertTrue(StandIn.await(() -> count(page.findViewById(R.id.rc_data)) == 1));
        click(page, R.id.tv_tab_details);
        click(page, R.id.tv_next);
        assertEquals("d1", ((ServiceDetails) follow(FillInBasicInfoActivityNew.class).getIntent().getSerializableExtra("bean")).getId());
    }

    /** Lets the review list settle at rest, as at the end of a scroll. */
    private static void scrollEnds(RecyclerView list) {
        // Calls RecyclerView's dispatchOnScrollStateChanged by reflection, so scroll listeners see
        // the idle state without a real scroll.
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    private List<Integer> pagesAsked() {
        List<Integer> pages = new ArrayList<>();
        // Iterates over a copy of received, so a request recorded during the loop can't disturb
        // it.
        for (JsonObject b : new ArrayList<>(server.received))
            if ("smarthos.home.evaluate.list".equals(b.get("service").getAsString())) pages.add(b.get("pageNum").getAsInt());
        return pages;
    }

    @Test
    public void reviewPagesAreAskedOnceEachAndAFailedPageAgain() {
        JsonArray reviews = server.seed.getAsJsonObject("nurse").getAsJsonArray("evaluations");
        // Adds 14 copies to the single seeded review, making 15. A first page of 10 leaves 5 for
        // page 2.
        for (int i = 0; i < 14; i++) reviews.add(reviews.get(0).deepCopy());
        StandInServer.Handler pages = StandIn.handler("smarthos.home.evaluate.list");
        boolean[] down = {false};
        server.on("smarthos.home.evaluate.list", (b, s) -> {
            // While down is set, the review handler throws instead of answering, so page 2 fails
            // once and shows a toast.
            if (down[0]) throw new IllegalStateException("down");
            return pages.handle(b, s);
        });
        NurseServicePingguActivity page = open(NurseServicePingguActivity.class, service(0));
        click(page, R.id.tv_tab_evaluation);
        RecyclerView list = page.findViewById(R.id.rc_data);
        assertTrue(StandIn.await(() -> count(list) == 10));
        row(list, 0);
        down[0] = true;
        ShadowToast.reset();
        scrollEnds(list);
        assertTrue(StandIn.await(() -> toast() != null));
        down[0] = false;
        row(list, 0);
        scrollEnds(list);
        // The two scrolls back to back must yield just one more page-2 request. This holds whether
        // the second scroll lands while page 2 is loading or after all 15 reviews are in.
        scrollEnds(list);
        assertTrue(StandIn.await(() -> count(list) >= 15));
        assertEquals(Arrays.asList(1, 2, 2), pagesAsked());
    }

    @Test
    public void formTakesTheTimeAndPatientPicksAndSavesTheOrder() {
        FillInBasicInfoActivityNew form = openForm();
        // The consumables request goes out with the package count of 1.
        assertEquals(1, sent("smarthos.home.consumables.list").get("count").getAsInt());
        sent("smarthos.coupon.mycoupon.gyt.list");

        click(form, R.id.rv_time);
        ChooseServiceTimeActivity time = follow(ChooseServiceTimeActivity.class);
        RecyclerView slots = time.findViewById(R.id.rc_time);
        assertTrue(StandIn.await(() -> count(slots) == 3));
        click(time, R.id.tv_confirm);
        // Confirming with no slot picked is refused and keeps the time screen open. The third slot
        // carries the evening surcharge.
        assertEquals("请选择具体时间", toast());
        assertTrue(!time.isFinishing());
        clickRow(slots, 2, 0);
        click(time, R.id.tv_confirm);
        assertTrue(time.isFinishing());
        assertTrue(text(form, R.id.tv_time).endsWith("19:00-21:00(夜间加收20元)"));

        click(form, R.id.rv_person);
        ChooseServicePersonActivity person = follow(ChooseServicePersonActivity.class);
        RecyclerView persons = person.findViewById(R.id.rc_person);
        assertTrue(StandIn.await(() -> count(persons) == 1));
        clickRow(persons, 0, 0);
        assertEquals("张三 男 60 本人 13800000000", text(form, R.id.tv_person));

        assertTrue(StandIn.await(() -> form.findViewById(R.id.rl_coupon).getVisibility() == View.VISIBLE));
        click(form, R.id.rl_coupon);
        modulebase.ui.activity.coupon.ChooseCouponActivity coupons = follow(modulebase.ui.activity.coupon.ChooseCouponActivity.class);
        assertTrue(StandIn.await(() -> count(coupons.findViewById(R.id.coupon_rv)) == 2));
        // Of the two coupons, the second is picked. It shows as -￥20 and is sent as couponId "c2".
        clickRow(coupons.findViewById(R.id.coupon_rv), 1, R.id.rl_content);
        assertEquals("-￥20", text(form, R.id.tv_coupon_money));

        ((EditText) form.findViewById(R.id.et_detail)).setText("术后换药");
        form.findViewById(R.id.rb_has).performClick();
        click(form, R.id.tv_next);
        JsonObject order = sent("smarthos.home.order.save");
        assertEquals("1", order.get("amount").getAsString());
        // The door date ends with the evening slot's start time.
        assertTrue(order.get("doorDate").getAsString().endsWith(" 19:00"));
        assertEquals("c2", order.get("couponId").getAsString());
        Intent pay;
        assertTrue(StandIn.await(form::isFinishing));
        pay = started();
        assertEquals(NursePayActivity.class.getName(), pay.getComponent().getClassName());
        // package 100 + basic tools 5 + evening slot 20 + distance 15 - coupon 20
        assertEquals("120", pay.getStringExtra("arg0"));
        assertEquals("￥120.00", text(form, R.id.tv_money));
    }

    @Test
    public void submitIsRefusedUntilEveryPickIsMade() {
        FillInBasicInfoActivityNew form = openForm();
        click(form, R.id.tv_next);
        // The first refusal is about the time, yet after the agreement box is clicked the refusal
        // is about the agreement. The agreement check therefore runs before the time check, and
        // the box starts out accepted.
        assertEquals("请选择时间", toast());
        click(form, R.id.iv_is_checked);
        click(form, R.id.tv_next);
        assertEquals("请确认已同意护士上门服务协议", toast());
        // No screen is started, and no order is saved.
        assertNull(started());
        assertTrue(server.received.stream().noneMatch(b -> "smarthos.home.order.save".equals(b.get("service").getAsString())));
    }

    @Test
    public void packageCountBoxCanBeClearedBeforeTheButtons() {
        FillInBasicInfoActivityNew form = openForm();
        click(form, R.id.rv_service);
        View popup = popup();
        EditText number = popup.findViewById(R.id.et_number);
        // With the count box emptied, confirm, add and delete must all still work. Add and delete
        // both leave "1".
        number.setText("");
        assertTrue(popup.findViewById(R.id.tv_confirm).performClick());
        assertTrue(popup.findViewById(R.id.im_add).performClick());
        assertEquals("1", number.getText().toString());
        number.setText("");
        assertTrue(popup.findViewById(R.id.im_delete).performClick());
        assertEquals("1", number.getText().toString());
    }

    @Test
    public void olderFormFillsTheSameWay() {
        // The older form fills the same default address and patient.
        FillInBasicInfoActivity form = open(FillInBasicInfoActivity.class, service(0));
        assertTrue(StandIn.await(() -> text(form, R.id.tv_address).contains("文三路100号1幢101室")
                && text(form, R.id.tv_person).startsWith("张三 男 60")));
    }

    @Test
    public void timeScreenWithoutDatesStaysOpen() {
        // Answers the time request with only a tooltip and no dates, so the list stays empty and
        // the tooltip is shown.
        server.on("smarthos.home.service.time", (b, s) -> JsonParser.parseString("{\"code\":0,\"obj\":{\"tooltip\":\"暂无可约时间\"}}"));
        ChooseServiceTimeActivity time = open(ChooseServiceTimeActivity.class, new OrderParams());
        assertTrue(StandIn.await(() -> "暂无可约时间".equals(text(time, R.id.tv_tips))));
        assertEquals(0, count(time.findViewById(R.id.rc_time)));
    }

    @Test
    public void olderFormForAReorderWithoutDescriptionShowsTheQuestionnaire() {
        JsonObject again = new JsonObject();
        // A reorder built from the second seeded service, with no description, makes the older
        // form show the questionnaire row.
        again.add("homeClassificationDetailVo", new Gson().toJsonTree(service(1)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillInBasicInfoActivity.class)
                .putExtra("ALL_INFOS", new Gson().fromJson(again, GetOrderDetailsRes.GetOrderDetails.class));
        FillInBasicInfoActivity form = Robolectric.buildActivity(FillInBasicInfoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.rv_qu).getVisibility());
        assertEquals("肺炎流行病学问卷", text(form, R.id.tv_qu));
    }

    @Test
    public void packageRowTappedBeforeThePackagesLoadWorksOnceTheyHave() throws Exception {
        StandInServer.Handler meals = StandIn.handler("smarthos.home.meal.list");
        CountDownLatch loaded = new CountDownLatch(1);
        server.on("smarthos.home.meal.list", (b, s) -> {
            try {
                // The package request is held for up to 10 seconds until the latch opens, so the
                // package row can be tapped before any package exists.
                loaded.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return meals.handle(b, s);
        });
        FillInBasicInfoActivityNew form = open(FillInBasicInfoActivityNew.class, service(0));
        click(form, R.id.rv_service);
        // Tapping before the packages load only toasts that there is no package data. Once loaded,
        // the same tap opens the popup.
        assertEquals("暂无套餐数据", toast());
        loaded.countDown();
        assertTrue(StandIn.await(() -> text(form, R.id.tv_service).startsWith("￥100.0")));
        click(form, R.id.rv_service);
        assertTrue(popup().findViewById(R.id.im_add).performClick());
        assertEquals("￥190.0", ((TextView) popup().findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void packagePriceFollowsTheChosenCount() {
        FillInBasicInfoActivityNew form = openForm();
        click(form, R.id.rv_service);
        View popup = popup();
        // Raising the count to 2 shows ￥190.0. Confirming puts that price on the form and resends
        // the consumables request with count 2.
        assertTrue(popup.findViewById(R.id.im_add).performClick());
        assertEquals("￥190.0", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(popup.findViewById(R.id.tv_confirm).performClick());
        assertEquals("￥190.0/2次（普通服务）", text(form, R.id.tv_service));
        assertTrue(StandIn.await(() -> sent("smarthos.home.consumables.list").get("count").getAsInt() == 2));
    }
}
