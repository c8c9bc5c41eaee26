/*
 * Walks the login screen from empty fields to a finished login. Clicking login with no phone, and
 * then with no code, must each show a toast. Clicking the code view asks the server to send a
 * code, which the test reads back from the server's start.codes state and types in. EventBus is
 * subscribed only around the final click so that it catches the LoginEvent, and the test then
 * checks the stored user, the patient record's phone and the token.
 */
package maccount.ui.activity.account;

import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import maccount.R;
import modulebase.net.base.NetConfig;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.event.LoginEvent;
import modulebase.ui.view.down.VerificationCodeView;
import standin.StandIn;
import standin.server.StandInServer;

import static com.jalmevo.wanjiarui.StartTesting.await;
import static com.jalmevo.wanjiarui.StartTesting.fresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: login with the phone and the code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class MAccountLoginActivityTest {
    private LoginEvent posted;

    @Subscribe
    public void onEvent(LoginEvent event) {
        posted = event;
    }

    @Test
    public void refusesEmptyFieldsAndLogsInWithTheSentCode() {
        fresh();
        StandInServer server = StandIn.server();
        MAccountLoginActivity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000009");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_code_vc).performClick();
        Map<String, String> codes = (Map<String, String>) server.state.get("start.codes");
        VerificationCodeView codeView = login.findViewById(R.id.login_code_vc);
        // Both conditions must hold: a code stored on the server and a cid held by the view, since
        // the login click follows the finished send.
        assertTrue(await(() -> !codes.isEmpty() && codeView.getCodeCid() != null));
        // Takes the first stored entry; its text is phone:code, so the part after the first colon
        // is what a user would type.
        String sent = codes.values().iterator().next();
        ((EditText) login.findViewById(R.id.login_code_et)).setText(sent.substring(sent.indexOf(':') + 1));
        EventBus.getDefault().register(this);
        login.findViewById(R.id.login_tv).performClick();
        // The screen finishing is the sign that the login request came back successfully.
        assertTrue(await(login::isFinishing));
        EventBus.getDefault().unregister(this);
        assertEquals("13800000009", AppApplication.getInstance().getUserPat().patMobile);
        assertEquals("13800000009", AppApplication.getInstance().getUserPat().patRecord.commpatMobile);
        assertFalse(NetConfig.getToken().isEmpty());
        assertTrue(posted != null);
    }
}
