package modulebase.ui.activity;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
}
