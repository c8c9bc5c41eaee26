/*
 * Binds a new phone number across two screens. The old-phone screen checks a code sent to the
 * current number and passes a CaptchaVo on. The new-phone screen sends a code to the new number
 * and saves that number. setUp logs in user pat1 by setting token t1 and mapping it to pat1 in the
 * server's start.tokens state. codeSentTo reads the code the server stored for a phone, and the
 * PatChangeEvent subscriber captures the event posted when binding ends.
 */
package maccount.ui.activity.phone;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.library.baseui.utile.app.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import maccount.R;
import modulebase.net.res.code.CaptchaVo;
import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.event.PatChangeEvent;
import modulebase.ui.view.down.VerificationCodeView;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {
    private StandInServer server;
    private AppApplication app;
    private PatChangeEvent changed;

    @Subscribe
    public void on(PatChangeEvent event) {
        changed = event;
    }

    @Before
    public void setUp() {
        ActivityManager.getInstance().clearActivities();
        server = StandIn.server();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        UserPat user = new UserPat();
        user.id = "pat1";
        user.setPatMobile("13800000001");
        NetConfig.setToken("t1");
        ((Map<String, String>) server.state.get("start.tokens")).put("t1", "pat1");
        app.setUserPat(user);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> codes() {
        return (Map<String, String>) server.state.get("start.codes");
    }

    private String codeSentTo(String phone) {
        // Entries are stored as phone:code, and matching on the phone plus a colon keeps one
        // number from matching a longer one; get() fails the test if no code went to that phone.
        return codes().values().stream().filter(v -> v.startsWith(phone + ":")).findFirst().get().split(":")[1];
    }

    @Test
    public void oldPhoneCodeIsCheckedThenTheNewPhoneIsBound() {
        MAccountPhoneBindingOldActivity old = Robolectric.buildActivity(MAccountPhoneBindingOldActivity.class).setup().get();
        assertEquals("13800000001", ((TextView) old.findViewById(R.id.phone_old_tv)).getText().toString());
        old.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        old.findViewById(R.id.code_vc).performClick();
        assertTrue(StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        EditText code = old.findViewById(R.id.phone_code_et);
        // A fixed code that differs from the sent one must be refused with a toast and must not
        // start the next screen.
        code.setText("654321");
        old.findViewById(R.id.phone_next_tv).performClick();
        assertTrue(StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
        code.setText(codeSentTo("13800000001"));
        old.findViewById(R.id.phone_next_tv).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        // The cid the code view received when sending must reach the next screen inside the
        // CaptchaVo under "bean".
        assertEquals(((VerificationCodeView) old.findViewById(R.id.code_vc)).getCodeCid(), ((CaptchaVo) next[0].getSerializableExtra("bean")).cid);

        // Built from the captured intent, so the second screen gets exactly the extras the first
        // one sent.
        MAccountPhoneBindingNewActivity step2 = Robolectric.buildActivity(MAccountPhoneBindingNewActivity.class, next[0]).setup().get();
        step2.findViewById(R.id.code_vc).performClick();
        // Asking for a code while the new-phone field is empty is refused with a toast right away,
        // with no wait.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.phone_new_et)).setText("13900000002");
        step2.findViewById(R.id.code_vc).performClick();
        assertTrue(StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        step2.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.phone_code_et)).setText(codeSentTo("13900000002"));
        // Subscribed only around the final click and removed in finally, so a failed wait does not
        // leave this object registered for later tests.
        EventBus.getDefault().register(this);
        try {
            step2.findViewById(R.id.phone_next_tv).performClick();
            assertTrue(StandIn.await(step2::isFinishing));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("13900000002", app.getUserPat().getPatMobile());
        assertEquals(11, changed.type);
    }
}
