/*
 * Robolectric tests for the drug category and search screens. They build on DrugShopTest's set-up,
 * so each test starts with user u1 and an empty shop. Scenes are set by posting straight to the
 * StandIn server, and screens are driven through their views. Checks read both the screen and the
 * request bodies received. The cases cover category drill-down, the login prompt, the upgrade
 * popup, search history and suggestions, sorting, the retry of a failed page and the cart count.
 */
package com.example.mdrugs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.ui.activity.DrugSearchListActivity;
import com.example.mdrugs.ui.activity.DrugTypeListActivity;
import com.example.mdrugs.ui.pager.DrugTypePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modulebase.common.utils.StoredData;
import modulebase.net.api.ApiConfig;
import modulebase.ui.activity.AppApplication;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryAndSearchTest extends DrugShopTest {

    /**
     * Clicking first-level row 1 fills the second list. Row 0's ll_third holds the third-level
     * views; the first spans the full list width and opens the search list with id c211 and arg2
     * 2.
     */
    @Test
    public void categoriesLoadAndAThirdLevelOpensItsSearch() {
        DrugTypeListActivity activity = start(DrugTypeListActivity.class, new Intent());
        RecyclerView first = activity.findViewById(R.id.rc_drug_first);
        RecyclerView second = activity.findViewById(R.id.rc_drug_second);
        row(first, 1).performClick();
        ViewGroup thirds = row(second, 0).findViewById(R.id.ll_third);
        assertEquals(second.getWidth(), thirds.getChildAt(0).getWidth());
        assertEquals("助消化", ((TextView) thirds.getChildAt(0)).getText().toString());
        thirds.getChildAt(0).performClick();
        Intent next = awaitStarted(DrugSearchListActivity.class);
        assertEquals("c211", next.getStringExtra("arg0"));
        assertEquals("2", next.getStringExtra("arg2"));
    }

    /**
     * DrugTypePage is built by hand on a host activity, and tv_tips starting with 服务提供 shows that
     * the config reply arrived. With no user set, tapping search starts the login screen, which is
     * found by name through getActivityClass.
     */
    @Test
    public void drugTabLoadsConfigAndAsksToLogInWhenLoggedOut() {
        DrugTypeListActivity host = start(DrugTypeListActivity.class, new Intent());
        DrugTypePage page = new DrugTypePage(host);
        TextView provider = page.getView().findViewById(R.id.tv_tips);
        assertTrue(StandIn.await(() -> provider.getText().toString().startsWith("服务提供")));
        AppApplication.getInstance().setUserPat(null);
        page.getView().findViewById(R.id.tv_search).performClick();
        awaitStarted(AppApplication.getInstance().getActivityClass("MAccountLoginActivity"));
    }

    @Test
    public void upgradeCodeShowsThePopup() throws Exception {
        // A second server on a free port (0) answers the classification list with code 88888888
        // and a message. Pointing ApiConfig.baseUrl at it routes the screen's first request there,
        // and a popup window is expected in reply.
        StandInServer upgrading = new StandInServer().start(0);
        upgrading.on("smarthos.drugs.classification.list", (b, s) -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", 88888888);
            answer.put("msg", "请升级到新版本");
            return answer;
        });
        ApiConfig.baseUrl = upgrading.baseUrl();
        try {
            start(DrugTypeListActivity.class, new Intent());
            assertTrue(StandIn.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        } finally {
            upgrading.stop();
            StandIn.server();
        }
    }

    @Test
    public void searchKeepsHistorySuggestsAndShowsTheCart() throws Exception {
        // Four of d2 go into u1's cart first, so the cart count can be checked as 4 later.
        post("{\"service\":\"smarthos.drugs.shoppingcart.add\",\"loginUserId\":\"u1\",\"drugId\":\"d2\",\"amout\":4,\"operType\":\"1\"}");
        // Clearing stored history means the new keyword must land at index 0.
        StoredData.put(StoredData.historyKey, null);
        DrugSearchListActivity activity = start(DrugSearchListActivity.class, args("", "", "1"));
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("感冒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("感冒", ((List<?>) StoredData.get(StoredData.historyKey)).get(0));
        awaitRequest("smarthos.drugs.keyword.query");
        // Row 1 of the suggestions is 复方感冒灵片, and it goes out as the qKey of the search request.
        row(activity.findViewById(R.id.rc_search), 1).performClick();
        awaitRequest("smarthos.drugs.search.list");
        assertEquals("复方感冒灵片", last("smarthos.drugs.search.list").get("qKey").getAsString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_2).getVisibility());
        TextView count = activity.findViewById(R.id.tv_center_amount);
        assertTrue(StandIn.await(() -> "4".equals(count.getText().toString())));
    }

    @Test
    public void resultsSortByPriceBothWaysAndBySales() {
        // Category c111 opens with ￥18.00 first. A price click puts ￥8.80 first. A sales click
        // asks for amout desc and puts ￥15.50 first. A later price click returns ￥18.00 to the
        // top.
        DrugSearchListActivity activity = start(DrugSearchListActivity.class, args("c111", "", "2"));
        RecyclerView drugs = activity.findViewById(R.id.rc_drug);
        assertEquals("￥18.00", price(drugs));
        activity.findViewById(R.id.rl_price).performClick();
        assertTrue(StandIn.await(() -> "￥8.80".equals(price(drugs))));
        activity.findViewById(R.id.rl_sale_amount).performClick();
        assertTrue(StandIn.await(() -> "￥15.50".equals(price(drugs))));
        assertEquals("amout", last("smarthos.drugs.search.list").get("sortName").getAsString());
        assertEquals("desc", last("smarthos.drugs.search.list").get("sortType").getAsString());
        activity.findViewById(R.id.rl_price).performClick();
        assertTrue(StandIn.await(() -> "￥18.00".equals(price(drugs))));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        DrugSearchListActivity activity = start(DrugSearchListActivity.class, args("", "", "2"));
        RecyclerView drugs = activity.findViewById(R.id.rc_drug);
        // Keeps the server's own handler so it can be put back after the failing one.
        StandInServer.Handler pages = StandIn.handler("smarthos.drugs.search.list");
        server.on("smarthos.drugs.search.list", (b, s) -> {
            throw new IllegalStateException("down");
        });
        stopAtTheEnd(drugs);
        assertTrue(StandIn.await(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // The failed load leaves the first 10 rows in place. The retry still asks for pageNum 2,
        // and 10 + 2 = 12 rows follow.
        assertEquals(10, drugs.getAdapter().getItemCount());
        server.on("smarthos.drugs.search.list", pages);
        stopAtTheEnd(drugs);
        assertTrue(StandIn.await(() -> drugs.getAdapter().getItemCount() == 12));
        assertEquals(2, last("smarthos.drugs.search.list").get("pageNum").getAsInt());
    }

    /**
     * row(drugs, 9) lays the list out with the last of the 10 loaded rows present. The
     * package-private dispatchOnScrollStateChanged is then called through reflection, which sends
     * the idle state to the list's scroll listeners as a finished scroll would.
     */
    private void stopAtTheEnd(RecyclerView drugs) {
        row(drugs, 9);
        ReflectionHelpers.callInstanceMethod(drugs, "dispatchOnScrollStateChanged", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    /**
     * Text of the first row's price, which shows the current sort order.
     */
    private String price(RecyclerView drugs) {
        return ((TextView) row(drugs, 0).findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void addingToCartRaisesTheCount() throws Exception {
        // Two of d2 are already in the cart, so the count starts at 2, and one tap on the first
        // row's tv_add_cart makes it 3 with operType 1.
        post("{\"service\":\"smarthos.drugs.shoppingcart.add\",\"loginUserId\":\"u1\",\"drugId\":\"d2\",\"amout\":2,\"operType\":\"1\"}");
        DrugSearchListActivity activity = start(DrugSearchListActivity.class, args("c112", "", "2"));
        TextView count = activity.findViewById(R.id.tv_center_amount);
        assertTrue(StandIn.await(() -> "2".equals(count.getText().toString())));
        RecyclerView drugs = activity.findViewById(R.id.rc_drug);
        row(drugs, 0).findViewById(R.id.tv_add_cart).performClick();
        assertTrue(StandIn.await(() -> "3".equals(count.getText().toString())));
        assertNotNull(last("smarthos.drugs.shoppingcart.add"));
        assertEquals("1", last("smarthos.drugs.shoppingcart.add").get("operType").getAsString());
    }
}
