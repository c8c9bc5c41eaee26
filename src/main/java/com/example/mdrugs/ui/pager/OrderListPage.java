/*
 * A tab page inside DrugOrderListActivity that shows a paged list of drug orders. The activity
 * fetches pages and pushes the accumulated list in through setOrders. The page copies that list
 * into orders, which the adapter shares. When scrolling stops near the end, it raises the
 * activity's pageIndex and calls loadOrders. Row buttons act on the order's status string: pay,
 * evaluate, confirm receipt, delete, cancel, buy again or track logistics. Network actions show a
 * loading indicator until their callback. Successful cancel or delete posts LoginEvent and
 * confirmation posts OrderChangedEvent; the list itself is left for others to reload.
 */
package com.example.mdrugs.ui.pager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.ConfirmReceiptApi;
import com.example.mdrugs.net.api.BuyAgainRequest;
import com.example.mdrugs.net.api.OrderActionApi;
import com.example.mdrugs.net.req.DrugCancelReq;
import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugAddToCenterRes;
import com.example.mdrugs.net.res.DrugAllEvaluationRes;
import com.example.mdrugs.net.res.DrugSubmitOrderRes;
import com.example.mdrugs.ui.activity.DrugEvaluateActivity;
import com.example.mdrugs.ui.activity.DrugOrderDetailsActivity;
import com.example.mdrugs.ui.activity.DrugOrderListActivity;
import com.example.mdrugs.ui.activity.DrugPayActivity;
import com.example.mdrugs.ui.activity.DrugQueryLogisticsActivity;
import com.example.mdrugs.ui.activity.ShoppingCenterActivity;
import com.example.mdrugs.ui.adapter.OrderListAdapter;
import com.example.mdrugs.ui.event.OrderChangedEvent;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.event.LoginEvent;
import modulebase.ui.pages.TabModule;

import org.greenrobot.eventbus.EventBus;

public class OrderListPage extends TabModule implements View.OnClickListener {
    private RecyclerView orderList;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    OrderListAdapter adapter;

    private int pageNumber = 0;
    /**
     * Supplies the loading, noMoreData and pageIndex fields and loadOrders(). It is set only by
     * setOrders, so it is null until the first page arrives.
     */
    private DrugOrderListActivity orderActivity;
    /**
     * The adapter shares this list, so it is cleared and refilled in place and never reassigned.
     */
    ArrayList<DrugSubmitOrderRes.DrugSubmitOrderDetails> orders = new ArrayList<>();


    /**
     * Replaces the whole contents, so callers pass every loaded page, not just the newest.
     * orderActivity stays null until the first call; the scroll listener waits for it.
     */
    public void setOrders(ArrayList<DrugSubmitOrderRes.DrugSubmitOrderDetails> orderList, DrugOrderListActivity drugOrderListActivity) {
        orderActivity = drugOrderListActivity;
        orders.clear();
        orders.addAll(orderList);
        if (orders.size() > 0) {
            this.orderList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (adapter != null) {
                // New data has arrived, so the loading-more footer is turned off and the
                // no-more-data flag is copied from the activity.
                adapter.setNoMoreData(orderActivity.noMoreData);
                adapter.setLoadingMore(false);
            }else {
                // Reached only if initViews has not created the adapter yet.
                setupAdapter(this.orderList);
            }
        } else {
            // An empty list hides the RecyclerView and shows the empty-state view instead.
            this.orderList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    public OrderListPage(Context context) {
        super(context);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.pager_drug_order_lists);

        orderList = findView(R.id.rc_data);
        emptyView = findView(R.id.rv_nurse_none);
        // Kept in a field because the scroll listener asks it for the last fully visible position.
        layoutManager = new LinearLayoutManager(context);
        // At this point adapter is null, so setupAdapter takes its creation branch and never
        // touches the still-null orderActivity.
        setupAdapter(orderList);
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is SCROLL_STATE_IDLE. With 20 orders, stopping with position 18 as the
                // last fully visible row meets 18 >= 18 and requests the next page. With no orders
                // the threshold is -2, so even the -1 "no position" result passes. Nothing is
                // requested before the first page has come, nor while a page is under way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && orderActivity != null && !orderActivity.loading && (layoutManager.findLastCompletelyVisibleItemPosition() >= orders.size() - 2) && !orderActivity.noMoreData) {
                    // The footer is shown and pageIndex raised before loadOrders, so the activity
                    // fetches the following page.
                    adapter.setLoadingMore(true);
                    orderActivity.pageIndex++;
                    orderActivity.loadOrders();
                }
            }
        });
    }

    private void setupAdapter(RecyclerView recyclerView) {
        //设置布局
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        if (adapter == null) {
            adapter = new OrderListAdapter(orders, context.getResources(), context);
            adapter.setOnItemClickListener(new OrderListAdapter.OrderItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the order details screen with the order number as text.
                    ActivityNavigator.startActivity(DrugOrderDetailsActivity.class, "" + orders.get(position).getOrderNumber());
                }

                @Override
                public void onActionClick(int index) {
                    DrugSubmitOrderRes.DrugSubmitOrderDetails order = orders.get(index);
                    // Status strings are compared exactly: "0", "2", "3", "5" and "6" each have an
                    // action, and any other status does nothing.
                    String status = order.getStatus();
                    if (TextUtils.equals("0", status)) {//0:待支付
                        // Passes the total payable, the order number and the invalid-seconds
                        // value, each as a string.
                        ActivityNavigator.startActivity(DrugPayActivity.class, "" + order.getOrderSummary().getStrTotalPayable(), order.getOrderNumber(), "" + order.getInvalidSeconds());
                    } else if (TextUtils.equals("3", status)) {
                        ActivityNavigator.startActivity(DrugEvaluateActivity.class, order);
                    } else if (TextUtils.equals("2", status)) {//2:待收货
                        // 询问是否确认收货
                        AlertDialog.Builder builder = new AlertDialog.Builder(orderActivity);
                        // The dialog uses orderActivity as its context; rows exist only after
                        // setOrders has set it.
                        builder.setMessage("是否确认收货？");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The order is looked up again by index when the user confirms,
                                // not when the dialog opened.
                                confirmReceive(orders.get(index));
                            }
                        });
                        builder.setNegativeButton("否", null);
                        builder.show();

                    } else if (TextUtils.equals("5", status)
                            || TextUtils.equals("6", status)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(orderActivity);
                        builder.setMessage("是否删除此订单？");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "1" makes cancelOrder send a delete request.
                                cancelOrder(index, "1");
                            }
                        });
                        builder.setNegativeButton("否", null);
                        builder.show();

                    }
                }

                @Override
                public void onCancelClick(int index) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(orderActivity);
                    builder.setMessage("是否取消此订单？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "0" makes cancelOrder send a cancel request.
                            cancelOrder(index, "0");
                        }
                    });
                    builder.setNegativeButton("否", null);
                    builder.show();
                }

                @Override
                public void onBuyAgainClick(int index) {
                    DrugSubmitOrderRes.DrugSubmitOrderDetails order = orders.get(index);
                    // A new request is built per click and filled with the order number and
                    // logged-in user id. On code 0 it opens ShoppingCenterActivity; otherwise it
                    // shows the server message.
                    BuyAgainRequest buyAgainRequest = new BuyAgainRequest(OrderListPage.this);
                    DrugCancelReq req = buyAgainRequest.getRequest();
                    req.orderNumber = order.getOrderNumber();
                    req.loginUserId = application.getUserPat().id;
                    buyAgainRequest.setListener(new BuyAgainRequest.BuyAgainCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            hideLoading();
                            DrugAllEvaluationRes res = (DrugAllEvaluationRes) obj;
                            if (res.getCode() == 0) {
                                ActivityNavigator.startActivity(ShoppingCenterActivity.class);
                            } else {
                                ToastUtil.showToast(res.getMsg());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            hideLoading();
                            ToastUtil.showToast(msg);
                        }
                    });
                    buyAgainRequest.doRequest();
                    // Shown after the request starts and hidden in both callbacks.
                    showLoading();
                }


                @Override
                public void onLogisticsClick(int index) {
                    DrugSubmitOrderRes.DrugSubmitOrderDetails order = orders.get(index);
                    ActivityNavigator.startActivity(DrugQueryLogisticsActivity.class, "" + order.getOrderNumber());

                }
            });
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setNoMoreData(orderActivity.noMoreData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a cancel when type is "0" and a delete for any other value. On success it posts
     * LoginEvent instead of editing orders locally.
     */
    private void cancelOrder(int index, String type) {
        //cancel order http request
        OrderActionApi actionApi = new OrderActionApi(this);
        DrugCancelReq req = actionApi.getRequest();
        req.loginUserId = application.getUserPat().id;
        req.orderNumber = orders.get(index).getOrderNumber();
        if (TextUtils.equals(type, "0")) {
            actionApi.setCancelOrder();

        } else {
            actionApi.setDeleteOrder();

        }
        actionApi.setListener(new OrderActionApi.OrderActionCallback() {


            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugAllEvaluationRes res = (DrugAllEvaluationRes) obj;
                if (res.getCode() == 0) {
                    // Any reload after cancel or delete happens wherever LoginEvent is received;
                    // this method does not edit orders.
                    EventBus.getDefault().post(new LoginEvent());
                } else {
                    ToastUtil.showToast(res.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        actionApi.doRequest();
        showLoading();
    }

    /**
     * One ConfirmReceiptApi is reused, so each call overwrites its request fields and listener.
     */
    private void confirmReceive(DrugSubmitOrderRes.DrugSubmitOrderDetails order) {

        // Created lazily on the first confirmation, then kept in the receiptApi field.
        if (receiptApi == null) {
            receiptApi = new ConfirmReceiptApi(this);
        }
        DrugDetailsReq receiptReq = receiptApi.getRequest();
        receiptReq.setLoginUserId(application.getUserPat().id);
        receiptReq.setOrderNumber(order.getOrderNumber());
        receiptApi.setListener(new ConfirmReceiptApi.ConfirmReceiptCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugAddToCenterRes receiptRes = (DrugAddToCenterRes) obj;
                if (receiptRes.getCode() == 0) {
                    // Success only posts OrderChangedEvent; the order list itself is not changed
                    // here.
                    EventBus.getDefault().post(new OrderChangedEvent());

                } else {
                    ToastUtil.showToast(receiptRes.getMsg());
                }
            }

            @Override
            public void onError(String msg) {


                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        receiptApi.doRequest();
        showLoading();
    }

    private ConfirmReceiptApi receiptApi;

    @Override
    public void onRefresh() {
        release();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void release() {

    }

}
