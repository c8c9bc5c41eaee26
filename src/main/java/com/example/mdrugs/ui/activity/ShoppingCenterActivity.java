/*
 * Shows the user's cart grouped by hospital and turns it into an order. On create it wires the
 * adapter to the shared cartItems list, subscribes to the event bus and fetches the cart. The
 * fetch result replaces the list contents, toggles the empty view and shows the total. Tapping
 * settle sends a settle request, and its result object is passed to the confirm-order screen. A
 * login event refetches the cart and a close-bar event finishes the screen, until onDestroy
 * unregisters.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.CartListApi;
import com.example.mdrugs.net.api.SettleCartApi;
import com.example.mdrugs.net.res.ConfirmOrderRes;
import com.example.mdrugs.net.res.DrugAddToCenterRes;
import com.example.mdrugs.ui.adapter.CartAdapter;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.CloseBarEvent;
import modulebase.ui.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车：按医院分组列出药品，结算进入确认订单
 */
public class ShoppingCenterActivity extends BaseActivity {
    private RecyclerView cartRecycler;
    private TextView totalText;
    private View emptyView;
    private CartAdapter cartAdapter;
    /**
     * The same list instance is handed to CartAdapter, so it must be changed in place (clear and
     * addAll) and not reassigned, or the adapter would keep showing the old data.
     */
    private ArrayList<DrugAddToCenterRes.AddToCenter.ShoppingCartInfos> cartItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_center);
        setBarColor();
        setBarBack();
        setBarTvText(1, "购物车");
        cartRecycler = findViewById(R.id.rc_cart);
        totalText = findViewById(R.id.tv_total);
        emptyView = findViewById(R.id.rv_none);
        cartRecycler.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartAdapter(cartItems, getResources(), this);
        cartAdapter.setListener(new CartAdapter.CartListener() {
            @Override
            public void onAmountChange(int cartIndex, int drugIndex, int amount) {
            }

            @Override
            public void onDrugClick(int cartIndex, int drugIndex, DrugAddToCenterRes.AddToCenter.ShoppingCartInfos.DrugsInfo drugsInfo) {
                // Opens the drug details screen with the clicked drug's id; the cart and drug
                // indexes are not used here.
                ActivityNavigator.startActivity(DrugDetailsActivity.class, drugsInfo.getDrug().getId());
            }
        });
        cartRecycler.setAdapter(cartAdapter);
        findViewById(R.id.tv_settle).setOnClickListener(this);
        // This registration pairs with the unregister in onDestroy; without it the login and
        // close-bar subscribers below never run.
        EventBus.getDefault().register(this);
        loadCart();
    }

    private void loadCart() {
        CartListApi api = new CartListApi(this);
        // The request is tied to the id of the signed-in user held by the application object.
        api.getRequest().setLoginUserId(application.getUserPat().id);
        api.setListener(new CartListApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                DrugAddToCenterRes res = (DrugAddToCenterRes) result;
                // A non-zero code is a server-side failure: the message is shown and the current
                // cart is left untouched.
                if (res.getCode() != 0) {
                    ToastUtil.showToast(res.getMsg());
                    return;
                }
                cartItems.clear();
                // A missing obj or group list leaves the cart empty, which then shows the empty
                // view and a total of 0.00.
                if (res.getObj() != null && res.getObj().getShoppingCartInfos() != null) {
                    cartItems.addAll(res.getObj().getShoppingCartInfos());
                }
                cartAdapter.notifyDataSetChanged();
                emptyView.setVisibility(cartItems.size() == 0 ? View.VISIBLE : View.GONE);
                DrugAddToCenterRes.AddToCenter.CartSummary summary = res.getObj() == null ? null : res.getObj().getCartSummary();
                // For example, a summary with total payable "12.50" shows 合计：￥12.50; with no
                // summary the text falls back to 0.00.
                totalText.setText("合计：￥" + (summary == null ? "0.00" : summary.getStrTotalPayable()));
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
        // The loading indicator is hidden in both callbacks, so every way out of the request
        // clears it.
        showLoading();
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_settle) {
            super.onViewClick(id);
            return;
        }
        // Settling an empty cart is refused here and no request is sent; the check uses the last
        // loaded list.
        if (cartItems.size() == 0) {
            ToastUtil.showToast("购物车是空的");
            return;
        }
        SettleCartApi api = new SettleCartApi(this);
        api.getRequest().setLoginUserId(application.getUserPat().id);
        api.setListener(new SettleCartApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                ConfirmOrderRes res = (ConfirmOrderRes) result;
                if (res.getCode() == 0) {
                    // The confirm-order data from the response is passed straight to the next
                    // screen, and this activity stays open.
                    ActivityNavigator.startActivity(ConfirmOrderActivity.class, res.getObj());
                } else {
                    ToastUtil.showToast(res.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
        showLoading();
    }

    /**
     * Delivered on the main thread, so the reload can touch views; both handlers share a name and
     * are told apart by event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LoginEvent event) {
        loadCart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CloseBarEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
