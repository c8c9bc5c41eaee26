/*
 * Robolectric tests drive the quick text, video and phone consult forms against the StandIn server
 * and check the request each submit records and the screen opened next. Each test opens a form
 * with positional string arguments through open. The shared submit helper fills in the form the
 * same way every time and then clicks confirm. It either proves that nothing was sent or waits for
 * the form to finish and returns the newest recorded request body. The pay and consult screens
 * that follow are checked through the Intent that opened() hands back.
 */
package dranodor.ui.activity.consult;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import dranodor.R;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.ui.activity.AppApplication;
import standin.StandIn;
import standin.server.StandInServer;

import static brirolin.ConsultTests.login;
import static brirolin.ConsultTests.open;
import static brirolin.ConsultTests.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultQuickTest {
    /**
     * Every request body the forms send ends up in server.received, where each body carries its
     * service name under "service".
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // A fresh server handle and a login run before every test, so each form opens for a
        // logged-in user whose patient record fills the patient line.
        server = StandIn.server();
        login();
    }

    /** Describes the case, answers the questionnaire, picks "no allergy" and submits; the request sent, if any. */
    private JsonObject submit(Activity screen, String description, boolean sends) {
        // The questionnaire row only turns visible once the form has finished loading, so the
        // answers are posted after that point.
        assertTrue(StandIn.await(() -> screen.findViewById(R.id.rv_qu).getVisibility() == View.VISIBLE));
        // Posts a one-question answer list on the default EventBus, the same list type the
        // questionnaire screen posts. Its answer comes back later in the request's
        // pneumoniaAnswers.
        EventBus.getDefault().post(new Gson().<ArrayList<PneumoniaRes.PneumoniaQuestion>>fromJson(
                "[{\"title\":\"是否发热\",\"answerType\":\"radio\",\"answer\":\"否\"}]",
                new TypeToken<ArrayList<PneumoniaRes.PneumoniaQuestion>>() {}.getType()));
        ((TextView) screen.findViewById(R.id.consult_msg_et)).setText(description);
        ((RadioButton) screen.findViewById(R.id.rb_none)).setChecked(true);
        // The size is taken before the click, so a refused submit can be proved to have added no
        // request.
        int sent = server.received.size();
        screen.findViewById(R.id.tv_confirm22).performClick();
        if (!sends) {
            assertEquals(sent, server.received.size());
            return null;
        }
        // A sending submit only counts as done once the form is finishing; by then the newest
        // recorded body is the submit request.
        assertTrue(StandIn.await(screen::isFinishing));
        return server.received.get(server.received.size() - 1);
    }

    @Test
    public void doctorConsultForTheOwnRecordWithACouponIsPaidOnThePayScreen() {
        // The price argument is 20. With the 500 coupon the pay screen receives "1500", which fits
        // 20 becoming 2000 in cents less 500; the phone test gets "3000" from 30 with no coupon.
        Activity form = open(MDocConsultQuickActivity.class, null, "1", "doc1", "王建国", "20");
        assertTrue(((TextView) form.findViewById(R.id.consult_pat_tv)).getText().toString().startsWith("张三  男"));
        CouponListRes coupon = new CouponListRes();
        coupon.id = "c1";
        coupon.reductionMoney = 500;
        // The coupon is posted on EventBus, as a coupon chooser would post it.
        EventBus.getDefault().post(coupon);
        JsonObject sent = submit(form, "咳嗽三天", true);
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(form, "loadingView")).getVisibility());
        assertEquals("smarthos.consult.pic.issue", sent.get("service").getAsString());
        assertEquals("doc1", sent.get("docId").getAsString());
        assertEquals("否", sent.getAsJsonArray("pneumoniaAnswers").get(0).getAsJsonObject().get("answer").getAsString());
        Intent payIntent = opened();
        assertEquals("1", payIntent.getStringExtra("arg0"));
        assertEquals("1500", payIntent.getStringExtra("arg2"));

        // The pay screen is built from the captured Intent, so it gets exactly the extras the form
        // passed.
        PayConsultActivity pay = Robolectric.buildActivity(PayConsultActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.pay_tv).performClick();
        // Waits until a pay client exists and the paying flag is back to false, meaning the pay
        // round trip has ended. Only then is the newest body the pay request.
        assertTrue(StandIn.await(() -> ReflectionHelpers.getField(pay, "payClient") != null && !(boolean) ReflectionHelpers.getField(pay, "paying")));
        JsonObject paid = server.received.get(server.received.size() - 1);
        assertEquals("smarthos.consult.pay", paid.get("service").getAsString());
        assertEquals(payIntent.getStringExtra("arg1"), paid.get("orderId").getAsString());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void respiratoryConsultGoesToTheRespiratoryDepartment() {
        // The department is resolved asynchronously, so the test waits on the deptId field before
        // it checks the tag text.
        Activity screen = open(MDocConsultQuickActivity.class, null, "4", "1&0");
        assertTrue(StandIn.await(() -> "d2".equals(ReflectionHelpers.getField(screen, "deptId"))));
        assertEquals("呼吸与危重症医学科", ((TextView) screen.findViewById(R.id.consult_tag_tv)).getText().toString());
    }

    @Test
    public void freeDepartmentConsultOpensTheConsult() {
        // Type "2" with "1&0" goes through without a reward. The same types with "3&0" are refused
        // in unpricedDepartmentConsultAsksForAReward.
        Activity screen = open(MDocConsultQuickActivity.class, null, "2", "1&0");
        assertTrue(StandIn.await(() -> "全科".equals(((TextView) screen.findViewById(R.id.consult_tag_tv)).getText().toString())));
        JsonObject sent = submit(screen, "头痛", true);
        assertEquals("d1", sent.get("deptId").getAsString());
        Intent consult = opened();
        // The free consult opens the consult details screen by class name instead of a pay screen.
        assertEquals("brirolin.ui.activity.BriroLinDetailsActivity", consult.getComponent().getClassName());
        assertEquals("5", consult.getStringExtra("arg1"));
    }

    @Test
    public void emptyDescriptionIsRefused() {
        Activity screen = open(MDocConsultQuickActivity.class, null, "3", "doc1", "王建国", "20");
        // An empty description is refused before any request is made, and the form stays open.
        submit(screen, "", false);
        assertEquals("请填写疾病信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unpricedDepartmentConsultAsksForAReward() {
        // Both department types behave the same way with "3&0": no request is sent, and the reward
        // toast is shown.
        for (String type : new String[]{"2", "4"}) {
            Activity screen = open(MDocConsultQuickActivity.class, null, type, "3&0");
            submit(screen, "咳嗽", false);
            assertEquals("请选择悬赏金额", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void formsOpenWithoutADefaultPatientAndAskForOne() {
        // Clears the patient record on the shared user, so all three forms must open with no
        // default patient. The phone form then shows an empty patient line and refuses to submit.
        AppApplication.getInstance().getUserPat().patRecord = null;
        open(MDocConsultQuickActivity.class, null, "3", "doc1", "王建国", "20");
        open(MDocConsultVideoQuickActivity.class, null, "doc1", "王建国", "true", "50");
        Activity phone = open(MDocConsultPhoneQuickActivity.class, null, "doc1", "王建国", "false", "30");
        assertEquals("", ((TextView) phone.findViewById(R.id.consult_pat_tv)).getText().toString());
        submit(phone, "胸闷", false);
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoConsultAsksForCameraThenOpensTheVideoConsult() {
        Activity screen = open(MDocConsultVideoQuickActivity.class, null, "doc1", "王建国", "true", "50");
        // The first submit runs without camera and audio permissions and sends nothing. The second
        // runs after both are granted and a hoped-for time is typed.
        submit(screen, "复诊", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ((TextView) screen.findViewById(R.id.video_date_et)).setText("2026-12-20 10:00");
        JsonObject sent = submit(screen, "复诊", true);
        assertEquals("smarthos.consult.video.add", sent.get("service").getAsString());
        assertEquals("2026-12-20 10:00", sent.get("hopeTime").getAsString());
        assertEquals("brirolin.ui.activity.BriroLinDetailsVideoActivity", opened().getComponent().getClassName());
    }

    @Test
    public void phoneConsultThatCostsOpensThePayScreen() {
        // The phone form with "false" and a price of 30 goes to the pay screen with type "4" and
        // the amount in cents.
        JsonObject sent = submit(open(MDocConsultPhoneQuickActivity.class, null, "doc1", "王建国", "false", "30"), "胸闷", true);
        assertEquals("smarthos.consult.phone.add", sent.get("service").getAsString());
        Intent pay = opened();
        assertEquals("4", pay.getStringExtra("arg0"));
        assertEquals("3000", pay.getStringExtra("arg2"));
    }
}
