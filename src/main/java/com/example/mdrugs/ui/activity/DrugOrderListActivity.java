/*
 * Loads the user's drug orders page by page and hands the growing list to OrderListPage. The
 * public pageIndex, noMoreData and loading fields are shared with that page, which reads them and
 * calls loadOrders to get more. A reply to page 1 replaces the gathered orders, and later pages
 * are appended. Any LoginEvent or OrderChangedEvent, such as those posted by the pay, refund and
 * evaluate screens, restarts from page 1.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.OrderListApi;
import com.example.mdrugs.net.req.DrugGetOrderListReq;
import com.example.mdrugs.net.res.DrugGetOrderListRes;
import com.example.mdrugs.net.res.DrugSubmitOrderRes;
import com.example.mdrugs.ui.event.OrderChangedEvent;
import com.example.mdrugs.ui.pager.OrderListPage;

import java.util.ArrayList;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 药品订单列表：分页加载，交给 OrderListPage 显示
 */
public class DrugOrderListActivity extends BaseActivity {
    /**
     * Page number that the next loadOrders call asks for. It is raised before a further page is
     * requested, and a failed further page lowers it back.
     */
    public int pageIndex = 1;
    /**
     * Copied from the lastPage flag of the last successful reply.
     */
    public boolean noMoreData;
    /** True while a page request is under way; the page asks for no further page meanwhile. */
    public boolean loading;
    private OrderListPage page;
    private OrderListApi api;
    /**
     * Orders gathered across all loaded pages; the same list instance is always handed to the
     * page.
     */
    private ArrayList<DrugSubmitOrderRes.DrugSubmitOrderDetails> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_order_list);
        setBarColor();
        setBarBack();
        setBarTvText(1, "药品订单");
        page = new OrderListPage(this);
        ((ViewGroup) findViewById(R.id.fl_content)).addView(page.getView());
        // Registered before the first load and unregistered in onDestroy, so events trigger
        // reloads only while this screen exists.
        EventBus.getDefault().register(this);
        loadOrders();
    }

    public void loadOrders() {
        // One API object is reused for every page; each call only refills its request and replaces
        // its listener.
        if (api == null) {
            api = new OrderListApi(this);
        }
        DrugGetOrderListReq req = api.getRequest();
        req.loginUserId = application.getUserPat().id;
        req.pageNum = pageIndex;
        // The page number is captured now because pageIndex may change before the reply arrives,
        // and each reply is judged by the page it answers.
        final int requested = pageIndex;
        loading = true;
        api.setListener(new OrderListApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                loading = false;
                DrugGetOrderListRes res = (DrugGetOrderListRes) result;
                if (res.getCode() != 0 || res.getObj() == null) {
                    ToastUtil.showToast(res.getMsg());
                    return;
                }
                // Only a reply to page 1 clears the list. A reload therefore replaces the old
                // orders, while page 3, for example, is appended after pages 1 and 2.
                if (requested == 1) {
                    orders.clear();
                }
                if (res.getObj().list != null) {
                    orders.addAll(res.getObj().list);
                }
                // Only a successful reply updates noMoreData; a failure keeps the old value.
                noMoreData = res.getObj().lastPage;
                page.setOrders(orders, DrugOrderListActivity.this);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                loading = false;
                // A failed further page is asked for again on the next stop at the end, and its
                // loading footer goes.
                if (requested > 1) {
                    // For example, a failed page 3 puts pageIndex back to 2. A failed page 1
                    // changes neither the index nor the list on screen.
                    pageIndex = requested - 1;
                    page.setOrders(orders, DrugOrderListActivity.this);
                }
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
        showLoading();
    }

    private void reload() {
        // Going back to page 1 makes the reply clear and refill the list, and the reply also
        // refreshes noMoreData.
        pageIndex = 1;
        loadOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LoginEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderChangedEvent event) {
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
