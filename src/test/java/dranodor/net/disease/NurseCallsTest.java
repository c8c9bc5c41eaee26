package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.net.examination.PhysicalTimeListLoader;
import dranodor.net.res.nurse.DiseaseControllerRes;
import dranodor.net.res.nurse.MoneyRes;
import dranodor.net.res.nurse.ServiceTipRes;
import dranodor.net.res.physical_examination.PhysicalTimeListRes;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The remaining calls of the nurse package send their service and hand back the parsed answer. */
@RunWith(RobolectricTestRunner.class)
public class NurseCallsTest implements ApiContext {
    private StandInServer server;
    private Object answer;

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
        assertEquals("近期请做好个人防护", ((DiseaseControllerRes) await("smarthos.home.epidemic.info")).obj);

        MoneyRewardApi money = new MoneyRewardApi(this);
        money.setListener(new MoneyRewardApi.ResultListener() {
            public void onSuccess(Object t) { answer = t; }
            public void onError(String s) { answer = s; }
        });
        money.doRequest();
        assertEquals(0, ((MoneyRes) await("smarthos.home.reward.doc.nurse.money.get")).code);

        ServiceCountApi protocol = new ServiceCountApi(this);
        protocol.setListener(new ServiceCountApi.ResultListener() {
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
        assertEquals(2, ((PhysicalTimeListRes) await("smarthos.examination.report.servicetime")).list.size());
    }
}
