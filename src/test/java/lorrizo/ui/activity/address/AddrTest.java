/*
 * Tests the express address screens. AddrCreateActivity checks a form and its delivery area before
 * saving, while AddrActivity and AddrOptionActivity list the saved addresses and answer a pick.
 * The test registers itself on the default EventBus and collects every DrugAddressEvent and
 * AddrEvent into events, which the tests count and inspect. setUp empties the tracked activities
 * and the "addr.list" server state and grants location permissions; tearDown unregisters, so later
 * tests do not add to this list. Most tests first save addresses through create, then open a list
 * screen.
 */
package lorrizo.ui.activity.address;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import com.library.baseui.utile.app.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.event.AddrEvent;
import modulebase.net.res.DrugAddressEvent;
import modulebase.ui.activity.AppApplication;
import modulebase.utils.helper.LocationPermissions;
import patcard.res.R;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddrTest {
    private StandInServer server;
    /**
     * Events in arrival order; tests clear it after their setup saves, so later counts start from
     * zero.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Two overloads let EventBus deliver each event type here by its parameter type.
     */
    @Subscribe
    public void on(DrugAddressEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(AddrEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        ActivityManager.getInstance().clearActivities();
        server = StandIn.server();
        // Dropping the stored list means each test starts with no saved addresses, which the exact
        // row counts rely on.
        server.state.remove("addr.list");
        // Granted ahead of time, so no screen stops at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LocationPermissions.PERMISSIONS);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Fills the form, picks province/city/area rows p, c, a and saves. */
    private AddrCreateActivity create(String from, ExpressAddrRes bean, String name, String phone, int p, int c, int a) {
        // from is passed as arg0; the tests use "" and "1".
        Intent intent = new Intent().putExtra("arg0", from);
        // With a bean, the form edits that address; the list test uses this to post an update.
        if (bean != null) intent.putExtra("bean", bean);
        AddrCreateActivity activity = Robolectric.buildActivity(AddrCreateActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.user_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.user_phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_addr_details_et)).setText("文三路1号");
        // A negative p skips the picker, leaving the form without a new area, for the missing-area
        // refusal and for edits.
        if (p >= 0) {
            activity.findViewById(R.id.user_addr_tv).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // Each pair is a list id and the row to click in it, applied as province, city, then
            // area.
            for (int[] pick : new int[][]{{R.id.area_province_lv, p}, {R.id.area_city_lv, c}, {R.id.area_area_lv, a}}) {
                ListView lv = picker.findViewById(pick[0]);
                lv.performItemClick(null, pick[1], pick[1]);
            }
        }
        // Saving may finish asynchronously, so the activity is returned for callers to await
        // isFinishing or read toasts.
        activity.findViewById(R.id.user_commit_tv).performClick();
        return activity;
    }

    private int count(Class<?> type) {
        return (int) events.stream().filter(type::isInstance).count();
    }

    @Test
    public void newAddressPassesTheFenceCheckThenSaves() {
        // Rows 2, 0, 2 give an area that passes the delivery check, so the address saves and the
        // screen closes.
        AddrCreateActivity activity = create("", null, "张三", "13800000001", 2, 0, 2);
        assertTrue(StandIn.await(activity::isFinishing));
        assertEquals(1, count(DrugAddressEvent.class));
        AddrEvent event = (AddrEvent) events.stream().filter(AddrEvent.class::isInstance).findFirst().get();
        assertEquals(1, event.type);
        // The AddrEvent is type 1 and carries the province, city and area names joined with
        // dashes, with deliveryFlag true.
        assertEquals("浙江省-杭州市-西湖区", event.bean.areaName);
        assertTrue(event.bean.deliveryFlag);
    }

    @Test
    public void addressOutsideTheFenceIsRefused() {
        AddrCreateActivity activity = create("", null, "张三", "13800000001", 0, 0, 0);
        assertTrue(StandIn.await(() -> "此地址不可配送到家，请修改地址".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        // Rows 0, 0, 0 give an area outside delivery: a toast, the screen stays open, and no
        // request ending in express.add reaches the server.
        assertTrue(server.received.stream().noneMatch(b -> b.get("service").getAsString().endsWith("express.add")));
    }

    @Test
    public void emptyNameBadPhoneOrNoAreaAreRefused() {
        create("1", null, "", "13800000001", 0, 0, 0);
        // These checks answer at once, so the toast is read right after create with no waiting;
        // the name is checked before the phone, and "12" fails as a phone number.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        create("1", null, "张三", "12", 0, 0, 0);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        create("1", null, "张三", "13800000001", -1, 0, 0);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listFromDrugOrderPicksDeliverableAddressesAndEditsPostUpdates() {
        create("1", null, "北京", "13800000001", 0, 0, 0);
        create("1", null, "杭州", "13800000002", 2, 0, 2);
        // With from "1" both addresses save, including the one from rows 0, 0, 0 that was refused
        // with from "", as the two DrugAddressEvents show.
        assertTrue(StandIn.await(() -> count(DrugAddressEvent.class) == 2));
        events.clear();
        // the drug order opens it by name
        assertEquals(AddrActivity.class, ((AppApplication) RuntimeEnvironment.getApplication()).getActivityClass("AddrActivity"));
        AddrActivity list = Robolectric.buildActivity(AddrActivity.class, new Intent().putExtra("arg0", "1")).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 2));
        ExpressAddrRes first = (ExpressAddrRes) lv.getAdapter().getItem(0);
        // the update event reaches the list
        first.name = "北京2";
        // A p of -1 keeps the area the edited address already has.
        create("1", first, "北京2", "13800000001", -1, 0, 0);
        assertTrue(StandIn.await(() -> "北京2".equals(((ExpressAddrRes) lv.getAdapter().getItem(0)).name)));
        // an address outside delivery cannot be picked, one inside can
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_content).performClick();
        assertEquals(0, count(DrugAddressEvent.class));
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_content).performClick();
        assertEquals(1, count(DrugAddressEvent.class));
        assertTrue(list.isFinishing());
    }

    @Test
    public void optionListAnswersThePickWithItsCode() {
        create("1", null, "杭州", "13800000002", 2, 0, 2);
        assertTrue(StandIn.await(() -> count(DrugAddressEvent.class) == 1));
        events.clear();
        // arg0 "112" comes back as the AddrEvent type 112, so the opener can tell which pick is
        // being answered.
        AddrOptionActivity option = Robolectric.buildActivity(AddrOptionActivity.class, new Intent().putExtra("arg0", "112")).setup().get();
        ListView lv = option.findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 1));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_content).performClick();
        AddrEvent event = (AddrEvent) events.get(0);
        assertEquals(112, event.type);
        assertEquals("杭州", event.bean.name);
        assertTrue(option.isFinishing());
    }

    @Test
    public void outsideDrugOrderRowsAreNotPickedButCanBeMadeDefaultAndDeleted() {
        create("1", null, "甲", "13800000001", 2, 0, 2);
        create("1", null, "乙", "13800000002", 2, 0, 1);
        assertTrue(StandIn.await(() -> count(DrugAddressEvent.class) == 2));
        events.clear();
        // Opened without arg0, so a row click below posts no DrugAddressEvent.
        AddrActivity list = Robolectric.buildActivity(AddrActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 2));
        while (shadowOf(list).getNextStartedActivity() != null) ;
        list.findViewById(R.id.bar_right_tv).performClick();
        assertEquals(AddrCreateActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_content).performClick();
        assertEquals(0, count(DrugAddressEvent.class));
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.user_addr_option_tv).performClick();
        // Making row 1 the default moves that address to the top and marks it default.
        assertTrue(StandIn.await(() -> "乙".equals(((ExpressAddrRes) lv.getAdapter().getItem(0)).name)
                && ((ExpressAddrRes) lv.getAdapter().getItem(0)).isDefault));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.user_addr_delete_tv).performClick();
        // The delete waits on a confirm dialog; its right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.dialog_right_tv).performClick();
        assertTrue(StandIn.await(() -> lv.getAdapter().getCount() == 1));
    }
}
