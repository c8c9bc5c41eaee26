/*
 * Drives the check-request tasks against a local HTTP server and asserts on two things: the
 * service name each request sent, and the parsed response handed to its listener. Every listener
 * funnels both callbacks into record, which stores the payload (errors as an "error: " string)
 * together with the calling thread. answer then waits for the first entry and insists it arrived
 * on the main looper thread. The last test points ApiConfig.baseUrl at a second server whose
 * handlers either throw or return an empty body, and expects a distinct onError message for each.
 */
package modulebase.net.check;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.api.ApiConfig;
import modulebase.net.req.check.CheckCardReq;
import modulebase.net.res.check.CheckExistRes;
import modulebase.net.res.check.CheckPrivateUrlRes;
import modulebase.net.res.check.CheckRes;
import modulebase.net.res.check.DrugGuideRes;
import modulebase.net.res.check.GetDrugPersonTypeListRes;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckTasksTest {
    /**
     * Obtained in setUp. Its received list holds every request body as JSON, and lastService reads
     * the newest one.
     */
    private StandInServer server;
    /** What the listener got: the result object, or "error: msg". */
    private final List<Object> results = new ArrayList<>();
    /**
     * Kept parallel to results, one entry per callback, so index 0 of both lists describes the
     * same delivery.
     */
    private final List<Thread> threads = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * Called from both onSuccess and onError of every listener, so success and failure land in the
     * same list and can be compared with one assertEquals.
     */
    private void record(Object result) {
        results.add(result);
        threads.add(Thread.currentThread());
    }

    /**
     * Blocks in StandIn.await until a callback has landed, and the assertTrue fails the test if
     * the wait gives up. The unchecked cast lets the caller pick the response type by assignment,
     * so a wrong type shows up as a ClassCastException at the caller's line.
     */
    private <T> T answer() {
        assertTrue(StandIn.await(() -> !results.isEmpty()));
        // Listener callbacks must be delivered on the main thread, not on whatever thread ran the
        // request.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        @SuppressWarnings("unchecked") T result = (T) results.get(0);
        return result;
    }

    /**
     * Reads the newest received body, so it names the request under test only after answer has
     * returned.
     */
    private String lastService() {
        return server.received.get(server.received.size() - 1).get("service").getAsString();
    }

    @Test
    public void agreementTaskHandsTheAgreementLinks() {
        AgreementTask task = new AgreementTask(null);
        task.setListener(new AgreementTask.AgreementListener() {
            public void onSuccess(Object o) { record(o); }
            public void onError(String e) { record("error: " + e); }
        });
        task.doRequest();
        CheckPrivateUrlRes res = answer();
        assertEquals("smarthos.user.agreement.list", lastService());
        // The links come back resolved against the server's own base URL, so the expected values
        // are built from baseUrl() rather than written out in full.
        assertEquals(server.baseUrl() + "agreement/privacy.html", res.obj.privacyAgreementInfo.url);
        assertEquals(server.baseUrl() + "agreement/user.html", res.obj.userAgreementInfo.url);
    }

    @Test
    public void cardCheckSendsTheCardAndHandsTheVerdict() {
        CheckCardTask task = new CheckCardTask(null);
        // getRequest exposes the task's own request object, and the fields set on it here are what
        // doRequest sends.
        CheckCardReq req = task.getRequest();
        req.idcard = "330102199001011234";
        req.medcardno = "0123456789";
        req.fundtype = "0";
        task.setListener(new CheckCardTask.CheckCardListener() {
            public void onSuccess(Object o) { record(o); }
            public void onError(String e) { record("error: " + e); }
        });
        task.doRequest();
        CheckRes res = answer();
        assertEquals("smarthos.yygh.ApiPatientService.create.medical.insurance.card.check", lastService());
        // A code of 1 with a continue-or-not message still arrives through onSuccess, not onError;
        // the caller has to read code to tell it apart from a plain pass.
        assertEquals(1, res.code);
        assertTrue(res.msg.contains("是否继续"));
    }

    @Test
    public void referralCheckHandsWhetherARecordExists() {
        CheckExistTask task = new CheckExistTask(null);
        task.getRequest().idNumber = "330102199001011234";
        task.getRequest().hosId = "h1";
        task.setListener(new CheckExistTask.CheckExistListener() {
            public void onSuccess(Object o) { record(o); }
            public void onError(String e) { record("error: " + e); }
        });
        task.doRequest();
        CheckExistRes res = answer();
        assertEquals("smarthos.yygh.referral.records.current.kh.new", lastService());
        assertEquals("1", res.obj.isVisitRecord);
    }

    @Test
    public void guidanceAndPersonTypesArrive() {
        DrugGuideTask guide = new DrugGuideTask(null);
        guide.setListener(new DrugGuideTask.DrugGuideListener() {
            public void onSuccess(Object o) { record(o); }
            public void onError(String e) { record("error: " + e); }
        });
        guide.doRequest();
        assertEquals(0, ((DrugGuideRes) answer()).code);
        assertEquals("smarthos.yygh.medication.guidance.list", lastService());

        // answer always reads index 0, so both lists are emptied before the second task; otherwise
        // it would return the first response again.
        results.clear();
        threads.clear();
        DrugPersonTypeTask types = new DrugPersonTypeTask(null);
        types.setListener(new DrugPersonTypeTask.DrugPersonTypeListener() {
            public void onSuccess(Object o) { record(o); }
            public void onError(String e) { record("error: " + e); }
        });
        types.doRequest();
        GetDrugPersonTypeListRes res = answer();
        assertEquals("smarthos.user.substitute.medicine.other", lastService());
        // Index 1 of each list is checked, so the order of the server's entries matters to this
        // assertion.
        assertEquals("医保", res.obj.fundtypeList.get(1).name);
        assertEquals("1", res.obj.hospflgList.get(1).value);
    }

    @Test
    public void serverErrorAndEmptyBodyReachOnErrorNotOnSuccess() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() reports the one chosen.
        StandInServer broken = new StandInServer().start(0);
        broken.on("smarthos.yygh.ApiPatientService.create.medical.insurance.card.check", (b, s) -> {
            throw new IllegalStateException("down");
        });
        // The two failure shapes: a throwing handler (the server-side error) and an empty body.
        // Each must reach onError with its own message.
        broken.on("smarthos.yygh.referral.records.current.kh.new", (b, s) -> "");
        // This is a global setting, so every task built after this line targets the broken server
        // until it is pointed elsewhere.
        ApiConfig.baseUrl = broken.baseUrl();
        try {
            CheckCardTask card = new CheckCardTask(null);
            card.setListener(new CheckCardTask.CheckCardListener() {
                public void onSuccess(Object o) { record(o); }
                public void onError(String e) { record("error: " + e); }
            });
            card.doRequest();
            assertEquals("error: 服务器繁忙，请稍后再试", answer());

            results.clear();
            threads.clear();
            CheckExistTask exist = new CheckExistTask(null);
            exist.setListener(new CheckExistTask.CheckExistListener() {
                public void onSuccess(Object o) { record(o); }
                public void onError(String e) { record("error: " + e); }
            });
            exist.doRequest();
            assertEquals("error: 请求失败了", answer());
        } finally {
            broken.stop();
            // Obtained again after the stop, as setUp does, so later tests do not start with
            // ApiConfig.baseUrl still on the stopped server.
            StandIn.server();
        }
    }
}
