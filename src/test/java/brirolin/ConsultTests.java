/*
 * Helpers shared by the consult tests. login drives the login screen against the StandIn server,
 * open starts an activity with a bean extra and positional argN string extras, and opened waits
 * for the next started activity and takes it. Tests call login first, so later screens run as the
 * logged-in user.
 */
package brirolin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Map;

import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.ui.view.down.VerificationCodeView;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consult tests' helpers: a logged-in patient, opening a screen, the screen it opened. */
public class ConsultTests {
    public static final String IDCARD = "330102199001011234";

    /** Logs the seed user in through the login screen, with the code the server sent. */
    public static void login() {
        StandInServer server = StandIn.server();
        MAccountLoginActivity screen = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(maccount.R.id.login_phone_et)).setText("13800000001");
        VerificationCodeView code = screen.findViewById(maccount.R.id.login_code_vc);
        // Tapping the code view requests a code, and the cid it gets back is the key in the
        // server's start.codes map.
        code.performClick();
        assertTrue(StandIn.await(() -> code.getCodeCid() != null));
        String sent = ((Map<String, String>) server.state.get("start.codes")).get(code.getCodeCid());
        ((EditText) screen.findViewById(maccount.R.id.login_code_et)).setText(sent.substring(sent.indexOf(':') + 1));
        screen.findViewById(maccount.R.id.login_tv).performClick();
        // Login counts as done once the login screen finishes.
        assertTrue(StandIn.await(screen::isFinishing));
    }

    public static <T extends Activity> T open(Class<T> cls, Serializable bean, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bean != null) intent.putExtra("bean", bean);
        // Example: open(X, null, "C10", "1") sets arg0 to C10 and arg1 to 1, which screens read
        // with getStringArg("argN").
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen opened, waiting for it. */
    public static Intent opened() {
        // peek waits without consuming and get then takes the activity off, so each call returns a
        // given screen once. The wait's result is not checked, so after a timeout this returns
        // null.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
