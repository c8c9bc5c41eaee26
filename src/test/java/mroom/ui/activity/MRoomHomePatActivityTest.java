/*
 * Drives the patient's medicine-request screen through its submit flow against a local server.
 * setUp sets a token and a user, launches the activity, and waits until the patient name, one drug
 * person, the top tips and the person-type request have all arrived, so every test starts from a
 * loaded screen. Popup answers are injected through onPopupBack instead of tapping the popups.
 * submit resets toasts before tapping, so each toast assertion sees only that attempt. The tests
 * cover the order of the submit checks, the proxy address flow, a failing card check, and a card
 * update that lets a repeated submit pass.
 */
package mroom.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.activity.address.AddrOptionActivity;
import lorrizo.ui.event.AddrEvent;
import modulebase.net.api.ApiConfig;
import modulebase.net.base.NetConfig;
import modulebase.net.res.check.GetDrugPersonTypeListRes.DrugPersonType;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import mroom.R;
import mroom.ui.bean.ChooseDepartParams;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MRoomHomePatActivityTest {
    private StandInServer server;
    private ActivityController<MRoomHomePatActivity> controller;
    private MRoomHomePatActivity a;

    /**
     * Destroying the controller completes the activity's lifecycle before the next test builds
     * another one.
     */
    @After
    public void tearDown() {
        controller.destroy();
    }

    @Before
    public void setUp() {
        server = StandIn.server();
        // Bodies from earlier tests are dropped, so sent only sees requests made by this launch.
        server.received.clear();
        // A token and a user with an id are set before launch, so the screen starts in a logged-in
        // state.
        NetConfig.setToken("t");
        UserPat user = new UserPat();
        user.id = "u1";
        AppApplication.getInstance().setUserPat(user);
        controller = Robolectric.buildActivity(MRoomHomePatActivity.class).setup();
        a = controller.get();
        // The screen loads several things independently, so the wait covers all of them at once
        // rather than any one.
        assertTrue(StandIn.await(() -> text(R.id.pat_name_tv).equals("姓名：张三") && a.drugPersons.size() == 1
                && !text(R.id.tv_top_tips).isEmpty() && sent("smarthos.user.substitute.medicine.other")));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Matches any received body, not just the newest, because the screen's requests can arrive in
     * any order.
     */
    private boolean sent(String service) {
        return server.received.stream().anyMatch(b -> service.equals(b.get("service").getAsString()));
    }

    /**
     * expressAddrId is private and read by reflection. It stays null until an address has been
     * saved on the server.
     */
    private Object expressAddrId() {
        try {
            java.lang.reflect.Field f = MRoomHomePatActivity.class.getDeclaredField("expressAddrId");
            f.setAccessible(true);
            return f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void submit() {
        // Toasts from earlier steps are cleared, so the latest toast belongs to this tap.
        ShadowToast.reset();
        a.findViewById(R.id.pat_prescription_tv).performClick();
    }

    private void pickFundType() {
        DrugPersonType type = new DrugPersonType();
        type.name = "医保";
        type.value = "1";
        // Feeds the chosen type as if the popup had returned it; 1113 with the same first argument
        // is used below for the in-hospital answer.
        a.onPopupBack(1116, 1114, type);
    }

    @Test
    public void proxyAddressAndChecksLeadToDepartmentChoice() {
        // Choosing someone else makes a delivery address required, which the next steps supply.
        a.findViewById(R.id.rb_others).performClick();
        pickFundType();
        a.findViewById(R.id.rv_address).performClick();
        Intent addr = shadowOf(a).getNextStartedActivity();
        assertEquals(AddrOptionActivity.class.getName(), addr.getComponent().getClassName());
        AddrEvent event = new AddrEvent();
        // The address screen gets an event type through arg0, and the event echoes it back so the
        // activity accepts it as its own answer.
        event.type = Integer.parseInt(addr.getStringExtra("arg0"));
        event.bean = new ExpressAddrRes();
        event.bean.name = "张三";
        event.bean.mobile = "13800000001";
        event.bean.areaName = "杭州市";
        event.bean.address = "解放路1号";
        EventBus.getDefault().post(event);
        // Picking an address makes the activity save it on the server and keep the returned id.
        assertTrue(StandIn.await(() -> sent("smarthos.yygh.express.address.add") && expressAddrId() != null));

        List<JsonObject> cards = new ArrayList<>();
        // The seeded cards are copied into server state and a card matching the chosen fund type
        // is added, so the card check finds it.
        server.seed.getAsJsonObject("base").getAsJsonArray("cards").forEach(c -> cards.add(c.getAsJsonObject()));
        server.state.put("base.cards", cards);
        JsonObject card = new JsonObject();
        card.addProperty("idcard", "330106199001011234");
        card.addProperty("medcardno", "0012345");
        card.addProperty("fundtype", "1");
        cards.add(card);
        submit();
        assertTrue(StandIn.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseDepartDocActivity.class.getName(), next.getComponent().getClassName());
        ChooseDepartParams params = (ChooseDepartParams) next.getSerializableExtra("bean");
        assertEquals("1", params.patType);
        assertEquals("DP01", params.drugPersonId);
        // The saved address id and the chosen fund type travel on to the department choice through
        // the "bean" extra.
        assertEquals(expressAddrId(), params.expressAddrId);
        assertEquals("1", params.fundType);
    }

    @Test
    public void submitChecksRunInOrder() {
        // The checks fire in a fixed order: the in-hospital refusal, then the missing fund type,
        // then the missing delivery address. Each is cleared before the next one appears.
        a.onPopupBack(1116, 1113, inHospital());
        submit();
        assertEquals("住院病人不能使用此功能", ShadowToast.getTextOfLatestToast());
        DrugPersonType out = inHospital();
        out.value = "0";
        a.onPopupBack(1116, 1113, out);
        submit();
        assertEquals("请选择险种类型", ShadowToast.getTextOfLatestToast());
        pickFundType();
        submit();
        assertEquals("请选择送药到家地址", ShadowToast.getTextOfLatestToast());
        // Choosing the hospital option removes the address requirement, so this submit goes on to
        // the card check request.
        a.findViewById(R.id.rb_hos).performClick();
        submit();
        assertTrue(StandIn.await(() -> sent("smarthos.yygh.ApiPatientService.create.medical.insurance.card.check")));
    }

    private static DrugPersonType inHospital() {
        DrugPersonType type = new DrugPersonType();
        type.name = "是";
        type.value = "1";
        return type;
    }

    @Test
    public void aFailedCardCheckOnlyToasts() throws IOException {
        StandInServer broken = new StandInServer().start(0);
        broken.on("smarthos.yygh.ApiPatientService.create.medical.insurance.card.check", (b, s) -> {
            throw new IllegalStateException("down");
        });
        try {
            // The base URL is redirected inside the try, so the finally restores it even if the
            // redirect is reached.
            ApiConfig.baseUrl = broken.baseUrl();
            pickFundType();
            a.findViewById(R.id.rb_hos).performClick();
            submit();
            assertTrue(StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null));
            // A failed check only toasts: the screen stays open and nothing is started.
            assertFalse(a.isFinishing());
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            broken.stop();
            StandIn.server();
        }
    }

    @Test
    public void aCardUpdatedAfterAFailedCheckPassesIt() {
        pickFundType();
        a.findViewById(R.id.rb_hos).performClick();
        submit();
        // With only the seeded cards the check fails and a popup window opens. onPopupBack with
        // 1011 then hands back the new card number as if it had been typed there.
        assertTrue(StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        a.onPopupBack(1011, 0, "330100000001");
        assertTrue(StandIn.await(() -> "修改医保卡成功，请继续！".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject body = server.received.stream()
                .filter(b -> "smarthos.user.commpat.card.update".equals(b.get("service").getAsString())).findFirst().get();
        assertEquals("330100000001", body.get("newCardNo").getAsString());
        // The update request carries both the new number and the patient's existing medical card
        // number.
        assertEquals("0012345", body.get("medcardno").getAsString());
        submit();
        assertTrue(StandIn.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        // After the update, the same submit passes the check and moves on to the department
        // choice.
        assertEquals(ChooseDepartDocActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the patient's id-card number stays out of the device log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> String.valueOf(l.msg).contains("330106199001011234")));
    }
}
