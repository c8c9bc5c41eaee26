/*
 * Shows one drug order fetched from the server by its order number, and offers the actions that
 * the order's status allows. onCreate builds the views, reads the order number from the launch
 * arguments, registers with EventBus and calls loadDetails. The loadDetails callback fills the
 * money, invoice, address, drug list, OTC and bottom-bar sections, and stores the order and its
 * status in fields. onClick reads those fields to pick an action: paying, refunding, evaluating,
 * confirming receipt, cancelling, deleting, buying again or tracking logistics. Actions that
 * change the order post OrderChangedEvent or LoginEvent, and a LoginEvent reaches onBack here and
 * closes the page.
 */
package com.example.mdrugs.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.ConfirmReceiptApi;
import com.example.mdrugs.net.api.BuyAgainRequest;
import com.example.mdrugs.net.api.OrderActionApi;
import com.example.mdrugs.net.api.OrderDetailApi;
import com.example.mdrugs.net.req.DrugCancelReq;
import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugAddToCenterRes;
import com.example.mdrugs.net.res.DrugAllEvaluationRes;
import com.example.mdrugs.net.res.DrugDetailsRes;
import com.example.mdrugs.net.res.DrugSubmitOrderRes;
import com.example.mdrugs.net.res.GetDrugOrderDetailsRes;
import com.example.mdrugs.net.res.OtcObj;
import com.example.mdrugs.ui.adapter.CartAdapter;
import com.example.mdrugs.ui.adapter.PicAdapter;
import com.example.mdrugs.ui.event.OrderChangedEvent;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情页
 */

public class DrugOrderDetailsActivity extends BaseActivity {
    /**
     * Kept after loadDetails so the drug-click handler can compare each drug's app channels with
     * this request's source.
     */
    private DrugDetailsReq detailsReq;
    /**
     * Created on the first receipt confirmation and reused afterwards; its listener is replaced on
     * every use.
     */
    private ConfirmReceiptApi receiptConfirmRequest;
    /**
     * The last order returned by a successful load with code 0; onClick reads it, so the pay
     * button always acts on this data.
     */
    private DrugSubmitOrderRes.DrugSubmitOrderDetails orderDetails;
    /**
     * Order number taken from launch argument "arg0"; every request sent and every page started
     * from here passes it on.
     */
    private String orderNumber;
    private ArrayList<DrugAddToCenterRes.AddToCenter.ShoppingCartInfos> cartInfos = new ArrayList<>();
    private View invoiceRiseRow, identificationNumberRow, emailRow, billStatusRow, otcLayout, otcDivider,
            couponRow, couponDivider, messageRow, bottomBar;
    /**
     * Created once in loadDetails and reused for the reloads that follow a receipt confirmation or
     * a cancellation.
     */
    OrderDetailApi orderDetailsRequest;
    private RecyclerView drugRecycler, picRecycler;
    private CartAdapter drugAdapter;
    private PicAdapter picAdapter;
    /**
     * Backing list handed to picAdapter in initViews; loadDetails refills it in place instead of
     * building a new picture adapter.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    private TextView queryLogisticsView, cancelView, againView, transportFeeStyleView,
            dateView, orderNumberView, couponMoneyView,
            paidMoneyView, goodsMoneyView, freightView, invoiceTypeView, identificationNumberView, invoiceRiseView,
            emailView, billStatusView, nameView, phoneView, addressView, messageView,
            patInfoView, otcStatusView, diseaseView, reasonView, payView, picsView;
    /**
     * status holds the order status string from the server, so onClick picks the action that
     * matches the label on the pay button.
     */
    private String status, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_order_details);
        setBarColor();
        setBarBack();
        setBarTvText(1, "订单详情");
        // Views must exist before loadDetails runs, because its callback writes into them without
        // null checks.
        initViews();
        orderNumber = getStringArg("arg0");
        // Paired with the unregister in onDestroy; without it onBack would never receive
        // LoginEvent.
        EventBus.getDefault().register(this);
        loadDetails();
    }

    /**
     * Fetches the order details and redraws the whole page from the result; it runs on create and
     * again after a receipt confirmation or a cancellation. Each call reuses the same request
     * object, refills its user id and order number, and installs a fresh listener before showing
     * the loader and sending.
     */
    private void loadDetails() {
        if (orderDetailsRequest == null) {
            orderDetailsRequest = new OrderDetailApi(this);
        }
        detailsReq = orderDetailsRequest.getRequest();
        detailsReq.setLoginUserId(application.getUserPat().id);
        detailsReq.setOrderNumber(orderNumber);
        orderDetailsRequest.setListener(new OrderDetailApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                GetDrugOrderDetailsRes res = (GetDrugOrderDetailsRes) result;
                // Any non-zero code only shows the server message, and the page keeps whatever it
                // showed before.
                if (res.getCode() == 0) {
                    orderDetails = res.getObj();
                    // A successful reply without an order body leaves every view unchanged.
                    if (orderDetails == null) {
                        return;
                    }
                    //优惠券
                    if (orderDetails.couponMoney == 0) {
                        // A coupon amount of exactly 0 hides the row and its divider; any other
                        // amount shows the display string couponMoneyChange after "-￥".
                        couponRow.setVisibility(View.GONE);
                        couponDivider.setVisibility(View.GONE);
                    } else {
                        couponRow.setVisibility(View.VISIBLE);
                        couponDivider.setVisibility(View.VISIBLE);
                        couponMoneyView.setText("-￥" + orderDetails.couponMoneyChange);
                    }
                    //运费方式
                    boolean isNowPay;
                    // Flag "1" means freight is paid on delivery (到付); any other value, including
                    // null, counts as paid online. The result also tells the drug adapter how to
                    // show freight.
                    if (TextUtils.equals("1", orderDetails.getFreightCollectFlag())) {
                        transportFeeStyleView.setText("到付");
                        isNowPay = false;
                    } else {
                        transportFeeStyleView.setText("在线支付");
                        isNowPay = true;
                    }
                    title = orderDetails.getTitle();
                    dateView.setText(orderDetails.getCreateTime());
                    orderNumberView.setText(orderNumber);
                    // The paid amount comes from the order summary, while the goods amount and
                    // freight below use only the first order group.
                    paidMoneyView.setText("￥" + orderDetails.getOrderSummary().getStrTotalPayable());
                    goodsMoneyView.setText("￥" + orderDetails.getOrderGroup().get(0).getHosSummary().getStrTotalPayable());
                    // Free freight shows 包邮 in place of a fee.
                    if (orderDetails.getOrderGroup().get(0).getFreightDetail().isFree()) {
                        freightView.setText("包邮");
                    } else {
                        freightView.setText("￥" + orderDetails.getOrderGroup().get(0).getFreightDetail().getStrFee());
                    }
                    DrugSubmitOrderRes.DrugsInvoice drugsInvoice = orderDetails.getDrugsInvoice();
                    String invoiceRise = drugsInvoice.getInvoiceRise();
                    String invoiceType = drugsInvoice.getInvoiceType();
                    String billStatus = drugsInvoice.getInvoiceStatus();
                    //发票状态
                    if (TextUtils.isEmpty(billStatus)) {
                        // A null or empty invoice status hides the status row.
                        billStatusRow.setVisibility(View.GONE);
                    } else {
                        billStatusRow.setVisibility(View.VISIBLE);
                        billStatusView.setText(billStatus);
                    }
                    //纸质、邮件发票
                    if (TextUtils.equals("电子发票", invoiceType)) {
                        // Only the exact type 电子发票 counts as electronic and shows the email row;
                        // every other type is labelled as paper.
                        emailRow.setVisibility(View.VISIBLE);
                        emailView.setText(drugsInvoice.getEmail());
                        invoiceTypeView.setText("电子发票");
                    } else {
                        emailRow.setVisibility(View.GONE);
                        invoiceTypeView.setText("纸质发票");
                    }
                    //发票抬头
                    if (TextUtils.equals("个人", invoiceRise)) {
                        // For 个人 the title itself is shown, and for 公司 the company name and tax id
                        // are shown. Any other title, including none, hides both rows and replaces
                        // the type label with 不需要发票, so this check must run after the type check
                        // above.
                        invoiceRiseView.setText(drugsInvoice.getInvoiceRise());
                    } else if (TextUtils.equals("公司", invoiceRise)) {
                        invoiceRiseView.setText(drugsInvoice.getCompanyName());
                        identificationNumberView.setText(drugsInvoice.getIdentificationNumber());
                    } else {
                        invoiceRiseRow.setVisibility(View.GONE);
                        identificationNumberRow.setVisibility(View.GONE);
                        invoiceTypeView.setText("不需要发票");
                    }
                    //收货人信息
                    nameView.setText("收货人：" + orderDetails.getUserPatAddress().getName());
                    phoneView.setText(orderDetails.getUserPatAddress().getMobile());
                    addressView.setText("收货地址：" + orderDetails.getUserPatAddress().getAddress());
                    //商品信息
                    drugAdapter = new CartAdapter(orderDetails.getOrderGroup(),
                            getResources(), DrugOrderDetailsActivity.this);
                    // The adapter is rebuilt over the order groups on every load, so a reload
                    // replaces the drug list instead of merging into it.
                    drugAdapter.setListener(new CartAdapter.CartListener() {
                        @Override
                        public void onDrugClick(int cartIndex, int drugIndex, DrugAddToCenterRes.AddToCenter.ShoppingCartInfos.DrugsInfo drugsInfo) {
                            // Opens the drug page only when one of the drug's app channels equals
                            // the detail request's source. Drugs with no channels, or with no
                            // matching channel, do nothing when clicked.
                            DrugDetailsRes.DetailsRes.DrugDetails drug = drugsInfo.getDrug();
                            ArrayList<DrugDetailsRes.DetailsRes.ChannelDetails> appChannels
                                    = drug.getAppChannels();
                            if (appChannels != null && appChannels.size() > 0) {
                                boolean match = false;
                                for (int j = 0; j < appChannels.size(); j++) {
                                    DrugDetailsRes.DetailsRes.ChannelDetails channel
                                            = appChannels.get(j);
                                    if (TextUtils.equals(detailsReq.source, channel.channel)) {
                                        match = true;
                                        break;
                                    }
                                }
                                if (match) {
                                    ActivityNavigator.start(DrugDetailsActivity.class, drug.getId());
                                }
                            }
                        }

                        // Left empty because the adapter is made read-only below.
                        @Override
                        public void onAmountChange(int cartIndex, int drugIndex, int amount) {
                        }
                    });
                    // Status "1" is passed to the adapter for every order, whatever the order's
                    // own status is.
                    drugAdapter.setStatus("1");
                    drugAdapter.setEditable(false);
                    drugAdapter.setFreightPaidNow(isNowPay);
                    drugRecycler.setAdapter(drugAdapter);
                    status = orderDetails.getStatus();
                    // Shown first because statuses "4" and "10" hide it; without this line, a
                    // reload after such a status would leave it hidden.
                    payView.setVisibility(View.VISIBLE);
                    // Status "0" (unpaid) offers pay and cancel. "1" offers a refund, "2" offers
                    // confirm receipt plus logistics, and "3" offers evaluation. "5" and "6" offer
                    // delete plus buy again, "4" offers only buy again, and "10" offers only
                    // cancel. Any other status hides the whole bottom bar, and onClick maps the
                    // same strings to actions.
                    if (TextUtils.equals("0", status)) {
                        payView.setText("去付款");
                        bottomBar.setVisibility(View.VISIBLE);
                        queryLogisticsView.setVisibility(View.GONE);
                        cancelView.setVisibility(View.VISIBLE);
                        againView.setVisibility(View.GONE);
                    } else if (TextUtils.equals("1", status)) {
                        payView.setText("申请退款");
                        bottomBar.setVisibility(View.VISIBLE);
                        queryLogisticsView.setVisibility(View.GONE);
                        cancelView.setVisibility(View.GONE);
                        againView.setVisibility(View.GONE);
                    } else if (TextUtils.equals("2", status)) {
                        payView.setText("确认收货");
                        cancelView.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.VISIBLE);
                        againView.setVisibility(View.GONE);
                        queryLogisticsView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("3", status)) {
                        payView.setText("去评价");
                        cancelView.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.VISIBLE);
                        againView.setVisibility(View.GONE);
                        queryLogisticsView.setVisibility(View.GONE);
                    } else if (TextUtils.equals("5", status) || TextUtils.equals("6", status)) {
                        payView.setText("删除订单");
                        cancelView.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.VISIBLE);
                        queryLogisticsView.setVisibility(View.GONE);
                        againView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("4", status)) {
                        payView.setVisibility(View.GONE);
                        cancelView.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.VISIBLE);
                        queryLogisticsView.setVisibility(View.GONE);
                        againView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("10", status)) {
                        bottomBar.setVisibility(View.VISIBLE);
                        queryLogisticsView.setVisibility(View.GONE);
                        cancelView.setVisibility(View.VISIBLE);
                        payView.setVisibility(View.GONE);
                        againView.setVisibility(View.GONE);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }
                    //是否存在OTC订单
                    if (orderDetails.otcFlag) {
                        // The OTC section appears only when otcFlag is set. orderOtcInfo then
                        // supplies the patient, audit status, refusal reason, symptom and symptom
                        // pictures.
                        otcLayout.setVisibility(View.VISIBLE);
                        otcDivider.setVisibility(View.VISIBLE);
                        OtcObj otcObj = orderDetails.orderOtcInfo;
                        // Fields are joined with single spaces; Java string concatenation renders
                        // a null field as "null".
                        patInfoView.setText(otcObj.patName + " " + otcObj.patSex + " " + otcObj.patAge + " " + otcObj.relationship);
                        otcStatusView.setText(otcObj.auditStatusDesc);
                        // The reason line appears only when the refusal reason is non-empty.
                        if (TextUtils.isEmpty(otcObj.refuseReason)) {
                            reasonView.setVisibility(View.GONE);
                        } else {
                            reasonView.setVisibility(View.VISIBLE);
                            reasonView.setText("理由：" + otcObj.refuseReason);
                        }
                        diseaseView.setText("所患疾病：" + otcObj.symptom);
                        ArrayList<String> imgs = otcObj.symptomPicList;
                        // When pictures exist, picPaths is cleared before being filled, so a
                        // reload does not duplicate entries. When there are none, the label and
                        // the grid are hidden.
                        if (imgs != null && imgs.size() > 0) {
                            picPaths.clear();
                            picPaths.addAll(imgs);
                            picAdapter.notifyDataSetChanged();
                        } else {
                            picsView.setVisibility(View.GONE);
                            picRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        otcLayout.setVisibility(View.GONE);
                        otcDivider.setVisibility(View.GONE);
                    }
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
        // The loader is shown before sending, and both callbacks hide it.
        showLoading();
        orderDetailsRequest.doRequest();
    }

    /**
     * Looks up every view once and routes clicks to this activity's onClick. It must run before
     * loadDetails, whose callback writes to these fields.
     */
    private void initViews() {
        transportFeeStyleView = findViewById(R.id.tv_transport_fee_style);
        cancelView = findViewById(R.id.tv_cancel);
        againView = findViewById(R.id.tv_again);
        againView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        otcLayout = findViewById(R.id.ll_otc);
        otcDivider = findViewById(R.id.view_otc);
        payView = findViewById(R.id.tv_pay);
        picsView = findViewById(R.id.tv_pics);
        patInfoView = findViewById(R.id.tv_pat_info);
        otcStatusView = findViewById(R.id.tv_otc_status);
        diseaseView = findViewById(R.id.tv_disease);
        reasonView = findViewById(R.id.tv_reason);
        picRecycler = findViewById(R.id.rc_pic);
        // A six-column grid for symptom pictures, with vertical scrolling switched off so the grid
        // does not take scroll gestures itself.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(6,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        picRecycler.setLayoutManager(manager);
        // The adapter holds picPaths, which starts empty and is filled after the details load.
        picAdapter = new PicAdapter(picPaths, getResources(), this);
        picRecycler.setAdapter(picAdapter);
        queryLogisticsView = findViewById(R.id.tv_query_logistics);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        addressView = findViewById(R.id.tv_address);
        messageView = findViewById(R.id.tv_message);
        goodsMoneyView = findViewById(R.id.tv_money1);
        freightView = findViewById(R.id.tv_money2);
        paidMoneyView = findViewById(R.id.tv_money3);
        couponMoneyView = findViewById(R.id.tv_money4);
        couponRow = findViewById(R.id.rl_money4);
        couponDivider = findViewById(R.id.view_money4);
        invoiceTypeView = findViewById(R.id.tv_bill1);
        identificationNumberView = findViewById(R.id.tv_bill3);
        invoiceRiseView = findViewById(R.id.tv_bill2);
        emailView = findViewById(R.id.tv_email);
        billStatusView = findViewById(R.id.tv_bill_status);
        orderNumberView = findViewById(R.id.tv_order_number);
        dateView = findViewById(R.id.tv_date);
        bottomBar = findViewById(R.id.rl_bottom);

        invoiceRiseRow = findViewById(R.id.rl_bill2);
        identificationNumberRow = findViewById(R.id.rl_bill3);
        emailRow = findViewById(R.id.rl_email);
        billStatusRow = findViewById(R.id.rl_bill_status);
        messageRow = findViewById(R.id.rl_message);
        drugRecycler = findViewById(R.id.rc_drug);
        // The drug list also has vertical scrolling turned off, like the picture grid.
        drugRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        payView.setOnClickListener(this);
        queryLogisticsView.setOnClickListener(this);
    }


    /**
     * One handler serves every button and branches on the view id; any other id goes to
     * BaseActivity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay) {
            // A refundable order goes to the refund page before the status is checked, so this
            // branch wins over every status branch below.
            if (orderDetails.isRefund()) {
                ActivityNavigator.start(DrugRefunActivity.class, orderNumber + "");
            } else if (TextUtils.equals("0", status)) {
                // For an unpaid order, the pay page gets the total payable, the order number and
                // the remaining seconds as strings.
                ActivityNavigator.start(DrugPayActivity.class, orderDetails.getOrderSummary()
                        .getStrTotalPayable() + "", orderNumber, orderDetails.getInvalidSeconds() + "");
            } else if (TextUtils.equals("3", status)) {
                ActivityNavigator.start(DrugEvaluateActivity.class, orderDetails, orderNumber + "");
            } else if (TextUtils.equals("5", status) || TextUtils.equals("6", status)) {
                // Statuses "5" and "6" ask for confirmation first and then delete through
                // operateOrder with action "1".
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("是否删除此订单？");
                dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        operateOrder(1, "1");
                    }
                });
                dialog.setNegativeButton("否", null);
                dialog.show();
            } else if (TextUtils.equals("2", status)) {
                // For status "2", receipt is confirmed. On code 0 it posts OrderChangedEvent and
                // reloads, so the new status redraws the bottom bar.
                if (receiptConfirmRequest == null) {
                    receiptConfirmRequest = new ConfirmReceiptApi(this);
                }
                DrugDetailsReq req = receiptConfirmRequest.getRequest();
                req.setLoginUserId(application.getUserPat().id);
                req.setOrderNumber(orderNumber);
                receiptConfirmRequest.setListener(new ConfirmReceiptApi.ConfirmReceiptCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        DrugAddToCenterRes res = (DrugAddToCenterRes) result;
                        if (res.getCode() == 0) {
                            EventBus.getDefault().post(new OrderChangedEvent());
                            loadDetails();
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
                // The request is sent and then the loader is shown; both callbacks hide the
                // loader.
                receiptConfirmRequest.doRequest();
                showLoading();
            }
        } else if (id == R.id.tv_again) {
            // A new request is built on every tap. On success the user lands on the shopping cart
            // page; otherwise the server message is shown.
            BuyAgainRequest request = new BuyAgainRequest(this);
            DrugCancelReq req = request.getRequest();
            req.orderNumber = orderNumber;
            req.loginUserId = application.getUserPat().id;
            request.setListener(new BuyAgainRequest.BuyAgainCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    DrugAllEvaluationRes data = (DrugAllEvaluationRes) result;
                    if (data.getCode() == 0) {
                        ActivityNavigator.start(ShoppingCenterActivity.class);
                    } else {
                        ToastUtil.showToast(data.getMsg());
                    }
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                    ToastUtil.showToast(msg);
                }
            });
            request.doRequest();
            showLoading();
        } else if (id == R.id.tv_query_logistics) {
            ActivityNavigator.start(DrugQueryLogisticsActivity.class, orderNumber + "");
        } else if (id == R.id.tv_cancel) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("是否取消此订单？");
            dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    operateOrder(1, "0");
                }
            });
            dialog.setNegativeButton("否", null);
            dialog.show();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Sends a cancel for action "0" and a delete for any other value, using one request class
     * switched by setCancelOrder or setDeleteOrder. After a cancel the page reloads and posts
     * OrderChangedEvent. After a delete it posts LoginEvent, which onBack in this activity
     * receives, so the page closes.
     */
    private void operateOrder(int freeShip, String action) {
        OrderActionApi request = new OrderActionApi(this);
        DrugCancelReq req = request.getRequest();
        req.loginUserId = application.getUserPat().id;
        req.orderNumber = orderNumber;
        if (TextUtils.equals(action, "0")) {
            request.setCancelOrder();
        } else {
            request.setDeleteOrder();
        }
        request.setListener(new OrderActionApi.OrderActionCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                DrugAllEvaluationRes data = (DrugAllEvaluationRes) result;
                if (data.getCode() == 0) {
                    // The callback captures the action string, so this branch always matches the
                    // request that was sent.
                    if (TextUtils.equals(action, "0")) {
                        loadDetails();
                        EventBus.getDefault().post(new OrderChangedEvent());
                    } else {
                        EventBus.getDefault().post(new LoginEvent());
                    }
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        request.doRequest();
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so EventBus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it finishes the activity. Any LoginEvent closes this page,
     * including the one it posts itself after deleting an order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LoginEvent event) {
        finish();
    }
}
