package brirolin;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Consult tests' helpers: a logged-in patient, opening a screen, the screen it opened. */
public class ConsultTests {
    public static final String IDCARD = "330102199001011234";

    public static void login() {
        NetConfig.setToken("t");
        IllPatRes pat = new IllPatRes();
        pat.commpatName = "李明";
        pat.commpatIdcard = IDCARD;
        UserPat user = new UserPat();
        user.setPatRes(pat);
        AppApplication.getInstance().setUserPat(user);
    }

    public static <T extends Activity> T open(Class<T> cls, Serializable bean, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bean != null) intent.putExtra("bean", bean);
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen opened, waiting for it. */
    public static Intent opened() {
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
