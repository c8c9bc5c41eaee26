/*
 * Checks how ActivityNavigator builds its intent. Plain strings go under arg0 and up, a
 * Serializable first argument goes under "bean", and the intent is started from the current
 * activity, whose shadow records it. A BaseActivity is built first so that such an activity
 * exists.
 */
package modulebase.common.utils;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.MBaseCodeActivity;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.web.WebPageParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ActivityNavigatorTest {

    @Test
    public void argsGoUnderArgN_objectUnderBean_fromTheTopScreen() {
        Activity top = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A single string ends up under arg0, and no bean extra is added.
        ActivityNavigator.startActivity(MBaseCodeActivity.class, "0012345");
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(MBaseCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0012345", intent.getStringExtra("arg0"));
        assertNull(intent.getSerializableExtra("bean"));

        WebPageParams params = new WebPageParams();
        // With an object first, the following string still becomes arg0, so argument numbering
        // starts after the bean.
        ActivityNavigator.startActivity(MBaseCodeActivity.class, params, "1");
        intent = shadowOf(top).getNextStartedActivity();
        assertTrue(intent.getSerializableExtra("bean") instanceof WebPageParams);
        assertEquals("1", intent.getStringExtra("arg0"));
    }
}
