/*
 * Checks how events pick their receivers. A FinishEvent matches a full class name whose simple
 * name is one it was given, and rejects others. A PayBackEvent matches only the classes added to
 * it. A LoginEvent with no targets matches nothing, not even its own class name.
 */
package modulebase.ui.event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.ui.activity.AppApplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class BaseEventTest {

    @Test
    public void eventReachesOnlyTheScreensItNames() {
        FinishEvent event = new FinishEvent();
        event.setClassNames("MDocQueryConsultMePager", "BriroLinDetailsActivity");
        assertTrue(event.isTarget("brirolin.ui.activity.BriroLinDetailsActivity"));
        assertFalse(event.isTarget("com.jalmevo.wanjiarui.ui.activity.MainActivity"));

        PayBackEvent pay = new PayBackEvent();
        pay.addClasses(FinishEvent.class);
        assertTrue(pay.isTarget(FinishEvent.class));
        assertFalse(pay.isTarget(PayBackEvent.class));
        assertFalse(new LoginEvent().isTarget("modulebase.ui.event.LoginEvent"));
    }
}
