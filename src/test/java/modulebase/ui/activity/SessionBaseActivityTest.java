/*
 * Checks three pieces of the base screen and the application. The missing ID-card prompt's left
 * button dismisses it and finishes the screen. A SwipeRefreshLayout handed to bindRefreshLayout
 * calls doRequest on pull. The privacy popup raises the window count by one on show, and the count
 * is still only one higher after a hide followed by a second show, so the popup never stacks.
 */
package modulebase.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

import modulebase.R;
import modulebase.ui.base.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SessionBaseActivityTest {

    @Test
    public void idCardPrompt_cancelClosesTheScreen() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        a.checkIdCard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先完善您的身份证号", ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_left_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
    }

    /**
     * Counts doRequest calls so the pull test can see a reload without any network traffic.
     */
    public static class Reloading extends BaseActivity {
        int requests;

        @Override
        protected void doRequest() {
            requests++;
        }
    }

    @Test
    public void pullOnABoundRefreshLayoutReloads() throws Exception {
        Reloading a = Robolectric.buildActivity(Reloading.class).setup().get();
        SwipeRefreshLayout layout = new SwipeRefreshLayout(a);
        a.bindRefreshLayout(layout);
        // SwipeRefreshLayout keeps its listener in the private mListener field with no getter, so
        // the test reads it by reflection and fires onRefresh directly instead of simulating a
        // drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The count is taken after setup, because launching may already have called doRequest.
        int before = a.requests;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        assertEquals(before + 1, a.requests);
    }

    @Test
    public void hiddenPrivacyPopupLeavesTheScreen() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The window manager shadow lists every view added as a window, so a popup shows up there
        // as one extra entry.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        app.showPrivacyPopup();
        assertEquals(before + 1, windows.getViews().size());
        app.hidePrivacyPopup();
        app.showPrivacyPopup();
        assertEquals(before + 1, windows.getViews().size());
    }
}
