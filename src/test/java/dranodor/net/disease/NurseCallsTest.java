/*
 * Robolectric tests that run the nurse and examination request classes against the StandIn server,
 * with the test itself acting as their ApiContext. Each call gets a listener that stores its
 * result in answer, and doRequest starts the call. await waits for that field, checks the service
 * name of the last request, then clears the field for the next call. The first test checks parsed
 * fields of four successful answers. The second makes each service throw on the server and expects
 * every listener to get onError with the same message.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import dranodor.net.examination.PhysicalTimeListLoader;
import dranodor.net.res.nurse.DiseaseControllerRes;
import dranodor.net.res.nurse.MoneyRes;
import dranodor.net.res.nurse.ServiceTipRes;
import dranodor.net.res.physical_examination.PhysicalTimeListRes;
import modulebase.net.api.BaseApi;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The remaining calls of the nurse package send their service and hand back the parsed answer. */
@RunWith(RobolectricTestRunner.class)
public class NurseCallsTest implements ApiContext {
    private StandInServer server;
    /**
     * Written by the listener callbacks and read in StandIn.await's loop; await sets it back to
     * null after each read, so one call's answer is never taken for the next.
     */
    private Object answer;

    /**
     * Results reach the test through each call's listener, so the context callbacks stay empty.
     */
    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
    }

    @Override
    public void onProgress(int what, String url, String path, long total, long current) {
    }

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    private Object await(String service) {
        assertTrue(StandIn.await(() -> answer != null));
        // The last entry of server.received is the newest request; its service field must name the
        // call just made.
        assertEquals(service, server.received.get(server.received.size() - 1).get("service").getAsString());
        Object a = answer;
        answer = null;
        return a;
    }

    @Test
    public void eachCallHandsBackItsAnswer() {
        EpidemicInfoApi epidemic = new EpidemicInfoApi(this);
        epidemic.setListener(new EpidemicInfoApi.ResultListener() {
            public void onSuccess(Object t) { answer = t; }
            public void onError(String s) { answer = s; }
        });
        epidemic.doRequest();
        // The epidemic answer's obj must parse to the plain string the server sent.
        assertEquals("近期请做好个人防护", ((DiseaseControllerRes) await("smarthos.home.epidemic.info")).obj);

        MoneyRewardApi money = new MoneyRewardApi(this);
        money.setListener(new MoneyRewardApi.ResultListener() {
            public void onSuccess(Object t) { answer = t; }
            public void onError(String s) { answer = s; }
        });
        money.doRequest();
        assertEquals(0, ((MoneyRes) await("smarthos.home.reward.doc.nurse.money.get")).code);

        ServiceProtocolApi protocol = new ServiceProtocolApi(this);
        protocol.setListener(new ServiceProtocolApi.ResultListener() {
            public void onSuccess(Object t) { answer = t; }
            public void onError(String s) { answer = s; }
        });
        protocol.doRequest();
        assertEquals("上门护理服务协议", ((ServiceTipRes) await("smarthos.home.service.protocal")).obj);

        PhysicalTimeListLoader times = new PhysicalTimeListLoader(this);
        times.setListener(new PhysicalTimeListLoader.ResultListener() {
            public void onSuccess(Object t) { answer = t; }
            public void onError(String s) { answer = s; }
        });
        times.doRequest();
        // The service-time loader's answer must parse into a list of two entries.
        assertEquals(2, ((PhysicalTimeListRes) await("smarthos.examination.report.servicetime")).list.size());
    }

    @Test
    public void anHttpErrorReachesTheListenerAsAnError() throws Exception {
        // calls and services are parallel arrays, so calls[i] must send services[i].
        BaseApi[] calls = {new AddressListApi(this), new AddressSaveApi(this), new AddressUpdateApi(this),
                new AddressDeleteApi(this), new PatientSaveApi(this), new PatientUpdateApi(this), new OrderDeleteApi(this),
                new MoneyRewardApi(this), new PneumoniaSwitchApi(this), new EvaluateTagListApi(this),
                new ServiceProtocolApi(this), new PhysicalTimeListLoader(this)};
        String[] services = {"smarthos.home.address.list", "smarthos.home.address.save.v1", "smarthos.home.address.update.v1",
                "smarthos.home.address.delete", "smarthos.home.patient.save", "smarthos.home.patient.update", "smarthos.home.order.delete",
                "smarthos.home.reward.doc.nurse.money.get", "smarthos.home.pneumonia.switch", "smarthos.home.evaluate.tag.list",
                "smarthos.home.service.protocal", "smarthos.examination.report.servicetime"};
        for (int i = 0; i < calls.length; i++) {
            // Each service gets a handler that throws, which the test expects to reach the client
            // as a failed request.
            server.on(services[i], (b, s) -> { throw new IllegalStateException("down"); });
            Method set = null;
            // setListener is looked up by name because each call declares its own ResultListener
            // type; if several methods share the name, the last one found wins.
            for (Method m : calls[i].getClass().getMethods()) if (m.getName().equals("setListener")) set = m;
            Class<?> type = set.getParameterTypes()[0];
            // A dynamic proxy implements whichever listener type the call takes and records the
            // method name and first argument, so the error path reads "onError" followed by the
            // message.
            set.invoke(calls[i], Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, m, args) -> answer = m.getName() + " " + args[0]));
            calls[i].doRequest();
            // Every call must report the same failure text through onError, and await also checks
            // that the request went to the matching service.
            assertEquals(services[i], "onError 请求失败了", await(services[i]));
        }
    }
}
