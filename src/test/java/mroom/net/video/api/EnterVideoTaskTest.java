/*
 * Builds EnterVideoTask with a recording ApiContext. A registration id yields code 54564 with a
 * VideoInfo carrying that id, while an empty id yields 69777 with no result. enter clears the
 * recorded callbacks first, so each call is judged only on its own reply.
 */
package mroom.net.video.api;

import com.google.gson.JsonObject;
import com.retrofits.net.base.ApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mroom.net.res.video.VideoInfo;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnterVideoTaskTest {
    private final List<Object[]> backs = new ArrayList<>();
    private final ApiContext context = new ApiContext() {
        public void onRequestBack(int what, Object result, String msg, String other) {
            backs.add(new Object[]{what, result});
        }

        public void onProgress(int what, String url, String path, long total, long current) {
        }
    };

    /**
     * Runs one request and returns its first callback as the pair of what and result.
     */
    private Object[] enter(String registerId) {
        backs.clear();
        EnterVideoTask task = new EnterVideoTask(context);
        task.setRequestId(registerId);
        // The first two values appear in the body as isMedicinePat and fundtype, which the test
        // asserts; the third is sent unchecked.
        task.setEnterParams("1", "2", "0");
        task.doRequest();
        assertTrue(StandIn.await(() -> !backs.isEmpty()));
        return backs.get(0);
    }

    @Test
    public void entersTheRoomOfTheRegistrationOrFails() {
        StandInServer server = StandIn.server();
        Object[] back = enter("GH1001");
        assertEquals(54564, back[0]);
        assertEquals("GH1001", ((VideoInfo) back[1]).id);
        JsonObject sent = server.received.get(server.received.size() - 1);
        assertEquals("smarthos.yygh.apiOrderService.enterVideo", sent.get("service").getAsString());
        assertEquals("1", sent.get("isMedicinePat").getAsString());
        assertEquals("2", sent.get("fundtype").getAsString());

        back = enter("");
        assertEquals(69777, back[0]);
        assertNull(back[1]);
    }
}
