/*
 * Robolectric tests of the screen that adds or edits a drug user. Each test fills the name and
 * ID-number fields through fill, presses save, and checks the request that the DrugShopTest
 * helpers record under its service name. It also checks the toast shown and whether the screen
 * finishes. An intent with a DrugUseInfoObj under "bean" makes saving call the modify service
 * instead of the add service.
 */
package com.example.mdrugs;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.mdrugs.net.res.DrugGetUserListRes;
import com.example.mdrugs.ui.activity.DrugAddUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrugUserTest extends DrugShopTest {

    /**
     * The screen is started with the caller's intent and only then are both fields typed in, so
     * the extras decide add or edit mode before any input.
     */
    private DrugAddUserActivity fill(Intent intent, String name, String id) {
        DrugAddUserActivity activity = start(DrugAddUserActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_number)).setText(id);
        return activity;
    }

    @Test
    public void savesTheRelationshipShownPicked() {
        DrugAddUserActivity activity = fill(new Intent(), "张三", "11010519491231002X");
        // Clicking self in the first relationship row and then checking friend means the later
        // choice is the one the saved request must carry.
        row(activity.findViewById(R.id.rc_relationship), 0).findViewById(R.id.rb_self).performClick();
        ((RadioButton) activity.findViewById(R.id.rb_friend)).setChecked(true);
        activity.findViewById(R.id.tv_save).performClick();
        // last is read only after awaitRequest has seen the add service called.
        awaitRequest("smarthos.drugs.userinfo.add");
        assertEquals("朋友", last("smarthos.drugs.userinfo.add").get("relationship").getAsString());
        // A successful add closes the screen.
        assertTrue(StandIn.await(activity::isFinishing));
    }

    @Test
    public void emptyNameAndBadIdNumberAreRefused() throws Exception {
        // A name of one space is refused like an empty one: the name toast shows and no add
        // request is recorded.
        DrugAddUserActivity activity = fill(new Intent(), " ", "11010519491231002X");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertNull(last("smarthos.drugs.userinfo.add"));
        // Posts an add request with relationship 亲属 straight to the server before the edit screen
        // opens.
        post("{\"service\":\"smarthos.drugs.userinfo.add\",\"loginUserId\":\"u1\",\"patName\":\"李四\",\"patIdcard\":\"11010519491231002X\",\"relationship\":\"亲属\"}");
        DrugGetUserListRes.DrugUseInfoObj user = new DrugGetUserListRes.DrugUseInfoObj();
        user.id = "du1";
        user.relationship = "亲属";
        // In edit mode the ID number differs from the posted one only in its last character.
        activity = fill(new Intent().putExtra("bean", user), "李四", "110105194912310021");
        row(activity.findViewById(R.id.rc_relationship), 0);
        activity.findViewById(R.id.tv_save).performClick();
        awaitRequest("smarthos.drugs.userinfo.modify");
        // No relationship is clicked here, so the value sent is the one the bean carried.
        assertEquals("亲属", last("smarthos.drugs.userinfo.modify").get("relationship").getAsString());
        // Although the modify request went out, the ID-number format toast appears and the screen
        // stays open.
        assertTrue(StandIn.await(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }
}
