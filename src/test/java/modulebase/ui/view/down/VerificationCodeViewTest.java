/*
 * Sends an SMS code through VerificationCodeView, then verifies a wrong code and the right one.
 * The right code is read from the server's state, so the test does not depend on what was
 * generated. The listener appends every outcome to results, so each step waits for the list to
 * reach its next size. A successful verify clears the stored code id, and sending to an empty
 * number reports 601 and stops the countdown.
 */
package modulebase.ui.view.down;

import android.app.Activity;

import com.library.baseui.view.code.CodeRequestView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modulebase.common.utils.StoredData;
import modulebase.ui.activity.AppApplication;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class VerificationCodeViewTest {
    private final List<Object> results = new ArrayList<>();

    @Test
    public void sendsCodeThenVerifiesIt() {
        StandInServer server = StandIn.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created on a live activity, which the view's toasts and counting need.
        VerificationCodeView view = new VerificationCodeView(activity);
        view.setOnRequestCode(new CodeRequestView.CodeRequestListener() {
            public void onCodeRequest(CodeRequestView v) {
            }

            public void onRequestError(int code) {
                results.add(code);
            }

            public void onVerifyResult(boolean successful, Object object) {
                results.add(successful);
            }
        });

        view.sendCode("13800000000", 1);
        assertTrue(view.isCounting());
        assertTrue(StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject sent = server.received.get(server.received.size() - 1);
        assertEquals("smarthos.captcha.sms.send", sent.get("service").getAsString());
        assertEquals("13800000000", sent.get("mobile").getAsString());
        // The code id the view saved after sending is the key into the server's map of issued
        // codes; the code itself is the part after the colon.
        String cid = StoredData.get(StoredData.CODE_CID);
        String code = ((Map<String, String>) server.state.get("start.codes")).get(cid).split(":")[1];

        // Picks a wrong code that is certain to differ from the real one, so this verify must
        // fail.
        view.verifyCode("000000".equals(code) ? "111111" : "000000");
        assertTrue(StandIn.await(() -> results.size() == 1));
        assertEquals(false, results.get(0));

        view.verifyCode(code);
        assertTrue(StandIn.await(() -> results.size() == 2));
        assertEquals(true, results.get(1));
        // A successful verify empties the stored code id, so the same code cannot be checked
        // again.
        assertEquals("", StoredData.get(StoredData.CODE_CID));

        // An empty number is rejected through onRequestError, and the countdown started by the
        // first send stops.
        view.sendCode("", 1);
        assertTrue(StandIn.await(() -> results.size() == 3));
        assertEquals(601, results.get(2));
        assertFalse(view.isCounting());
    }
}
