/*
 * Shows a drug order for confirmation and submits it. The screen covers the cart, totals, delivery
 * address, freight option, coupon and invoice, and for OTC orders also the drug user and symptoms.
 * The order comes from the "bean" intent extra or, for entry type "33", from ConfirmPreTask, whose
 * result reaches onRequestBack as code 512. Once an order is present, the address list request
 * picks the default address, and applyAddress then asks for the freight fee and reprices. Other
 * screens return the chosen address, coupon, drug user and invoice as EventBus events, which
 * update selectedUser, selectedCoupon and the shared submitReq. The confirm tap checks those
 * values and sends submitReq.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.BuyNowTask;
import com.example.mdrugs.net.api.FreightFeeTask;
import com.example.mdrugs.net.api.DrugConfigApi;
import com.example.mdrugs.net.api.SubmitOrderTask;
import com.example.mdrugs.net.api.UserListApi;
import com.example.mdrugs.net.api.ExpressAddrListTask;
import com.example.mdrugs.net.api.task.ConfirmPreTask;
import com.example.mdrugs.net.req.ConfirmPreReq;
import com.example.mdrugs.net.req.DrugBuyNowReq;
import com.example.mdrugs.net.req.DrugSubmitOrderReq;
import com.example.mdrugs.net.req.GetTransportFeeReq;
import com.example.mdrugs.net.res.ConfirmOrderRes;
import com.example.mdrugs.net.res.DrugAddToCenterRes;
import com.example.mdrugs.net.res.DrugGetConfigRes;
import com.example.mdrugs.net.res.DrugGetUserListRes;
import com.example.mdrugs.net.res.DrugSubmitOrderRes;
import com.example.mdrugs.net.res.ExpressAddrsRes;
import com.example.mdrugs.net.res.GetTransportFeeRes;
import modulebase.ui.base.BaseActivity;
import com.example.mdrugs.ui.adapter.CartAdapter;
import com.example.mdrugs.ui.adapter.DrugSymptomAdapter;
import com.example.mdrugs.ui.event.SymptomItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.manager.base.BaseLoader;
import modulebase.net.res.DrugAddressEvent;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.event.CloseBarEvent;
import modulebase.ui.event.LoginEvent;
import modulebase.ui.view.images.ImagePath;

import com.retrofits.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routes clicks and task results through the BaseActivity hooks onClick and onRequestBack, and
 * passes anything it does not handle to super.
 */
public class ConfirmOrderActivity extends BaseActivity {

    private RecyclerView drugRecycler;
    private TextView addressText, priceText, confirmText, amountText, billText;
    private CheckBox seekMedicalCheck;
    /**
     * Holds the fee text from the last successful freight response. It is only copied into each
     * cart group's FreightDetail; updatePrice reads the fee from there, not from this field.
     */
    private String freightFee = "-1";
    /**
     * Keeps the first cart item's buyer message across buy-now refreshes, so refreshCart can put
     * it back on the rebuilt item for entry type "2".
     */
    private String buyerMessage = "";
    /**
     * True while the collect-on-delivery radio is checked. It removes the fee from the shown price
     * and sends freight flag "1" on submit.
     */
    private boolean freightCollect = false;
    private String entryType, prescriptionId, consultInfoId;
    private TextView userInfoText;
    private TextView userHintText;
    private RadioButton freightOnlineRadio;
    private RadioButton freightCollectRadio;
    private CartAdapter cartAdapter;

    private View userInfoView;
    /**
     * Package-private and created lazily in onCreate. Its request object becomes submitReq.
     */
    SubmitOrderTask submitTask;
    /**
     * The drug user for OTC orders. It is taken from the first entry of the user list or from a
     * DrugUseInfoObj event, and an OTC submit is refused while it is null.
     */
    private DrugGetUserListRes.DrugUseInfoObj selectedUser;
    private CouponListTask couponTask;
    /**
     * Set by the CouponListRes event. Its reductionMoney, in fen, is subtracted in updatePrice,
     * and its id is sent as couponId.
     */
    private CouponListRes selectedCoupon;

    /**
     * Backing list handed to CartAdapter. refreshCart clears and refills this same instance, so
     * notifyDataSetChanged is enough for the adapter to see new contents.
     */
    private ArrayList<DrugAddToCenterRes.AddToCenter.ShoppingCartInfos> cartItems = new ArrayList<>();
    ArrayList<DrugGetUserListRes.DrugUseInfoObj> userList = new ArrayList<>();
    /**
     * Rebuilt on each confirm tap, with one entry per cart group.
     */
    private ArrayList<DrugSubmitOrderReq.BuyerMessage> buyerMessages = new ArrayList<>();
    private FreightFeeTask freightTask;
    private ConfirmOrderRes.ConfirmOrder confirmOrder;
    private BuyNowTask buyNowTask;
    private ExpressAddrListTask addressTask;
    private View freightStyleView, couponView, couponContainer;
    private RecyclerView symptomView;
    private View otcView;
    private TextView couponMoneyText;

    /**
     * Given to DrugSymptomAdapter. At submit, each item's enabled flag and, for the "其他" item, its
     * description are read back from here.
     */
    public ArrayList<SymptomItem> symptomItems = new ArrayList<>();
    /**
     * The request that is sent. It fills up over the screen's life: the address id from
     * applyAddress, invoice fields from the DrugSubmitOrderReq event, and the rest on confirm.
     */
    private DrugSubmitOrderReq submitReq;
    private DrugSymptomAdapter symptomAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        setBarColor();
        setBarTvText(1, "确认订单");
        View closeTv = findViewById(R.id.bar_close_tv);
        closeTv.setOnClickListener(this);
        closeTv.setVisibility(View.VISIBLE);
        // Null when no "bean" extra was passed. The cart, address and coupon requests further down
        // are then skipped, and only the entry type "33" load can supply an order.
        confirmOrder = (ConfirmOrderRes.ConfirmOrder) getIntent().getSerializableExtra("bean");
        entryType = getStringArg("arg0");
        initViews();
        loadingStart();


        // Only entry type "33" reads arg1 and arg2 as prescription and consult ids and loads the
        // order from the server. Its result comes back through onRequestBack(int, ...) rather than from
        // the "bean" extra.
        if (TextUtils.equals("33", entryType)) {
            prescriptionId = getStringArg("arg1");
            consultInfoId = getStringArg("arg2");
            ConfirmPreTask preTask = new ConfirmPreTask(this);
            ConfirmPreReq preReq = preTask.getRequest();
            preReq.consultInfoId = consultInfoId;
            preReq.prescriptionId = prescriptionId;
            preTask.doRequest();
            showLoading();
        }

        // Paired with the unregister in onDestroy. The address, coupon, user and invoice
        // selections made on other screens arrive through these subscriptions.
        EventBus.getDefault().register(this);
        if (confirmOrder != null) {
            refreshCart();
            //OTC処方薬が含まれる場合
            if (confirmOrder.otcFlag) {
                loadDefaultUser();
            }
            addressTask = new ExpressAddrListTask(this);
            addressTask.setLoginUser();
            addressTask.doRequest();
            couponTask = new CouponListTask(this);
            // The cart's actual payable amount in yuan is sent as whole fen. The cast truncates,
            // so 25.5 becomes 2550.
            int couponMoney = (int) (confirmOrder.getCartSummary().getActualPayable() * 100.0);
            couponTask.setPayMoney(couponMoney + "");
            couponTask.doRequest();
        }
        // Created only once. submitReq is then taken from it, and onClick and the event handlers
        // write into that request.
        if (submitTask == null) {
            submitTask = new SubmitOrderTask(this);
        }
        submitReq = submitTask.getRequest();
        // Loads the symptom choices for every order, not only OTC ones; they are only read at
        // submit when otcFlag is set.
        loadSymptoms();
    }

    /**
     * OTC配達用
     */
    private void loadDefaultUser() {
        // Requests the logged-in patient's drug users and selects the first one returned. An empty
        // or missing list leaves selectedUser unchanged and the hint visible, and a non-zero code
        // only shows its message.
        UserListApi listApi = new UserListApi(this);
        listApi.getRequest().loginUserId = application.getUserPat().id;
        listApi.setListener(new UserListApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugGetUserListRes userListRes = (DrugGetUserListRes) obj;
                if (userListRes.code == 0) {
                    ArrayList<DrugGetUserListRes.DrugUseInfoObj> list = userListRes.list;
                    if (list != null && list.size() > 0) {
                        userList.clear();
                        userList.addAll(list);
                        selectedUser = userList.get(0);
                        showUserInfo();
                    }
                } else {
                    ToastUtil.showToast(userListRes.msg);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        listApi.doRequest();
        // The loading indicator is hidden by whichever callback runs.
        showLoading();
    }


    /**
     * Runs the given loader directly.
     */
    protected void onLoad(BaseLoader loader) {
        loader.load();
    }

    /**
     * 薬剤リスト更新
     */
    private void refreshCart() {
        // Needs a non-null confirmOrder; every caller checks this first.
        if (confirmOrder.otcFlag) {
            otcView.setVisibility(View.VISIBLE);
        } else {
            otcView.setVisibility(View.GONE);
        }
        DrugAddToCenterRes.AddToCenter.CartSummary cartSummary = confirmOrder.getCartSummary();
        amountText.setText("总计(" + cartSummary.getAmount() + ")：");
        // Shows the server's total payable string. updatePrice overwrites this text later once
        // freight or a coupon is applied.
        priceText.setText("￥ " + cartSummary.getStrTotalPayable());
        // The freight style radios are shown only when the order's switch is "1".
        if (TextUtils.equals("1", confirmOrder.getFreightCollectSwitch())) {
            freightStyleView.setVisibility(View.VISIBLE);
        } else {
            freightStyleView.setVisibility(View.GONE);
        }
        ArrayList<DrugAddToCenterRes.AddToCenter.ShoppingCartInfos> list = confirmOrder.getCartDetails();
        // A null cart list keeps the previous items rather than emptying the screen.
        if (list != null) {
            cartItems.clear();
            cartItems.addAll(list);
        }
        // For entry type "2", a quantity change replaces confirmOrder with a fresh cart. Example:
        // the user types a message and changes the amount; onAmountChange saves the message,
        // buyNow returns the new order, and this block copies the saved message onto the new first
        // item.
        if (TextUtils.equals("2", entryType) && cartItems.size() > 0) {
            if (!TextUtils.isEmpty(buyerMessage)) {
                DrugAddToCenterRes.AddToCenter.ShoppingCartInfos shoppingCartInfos = cartItems.get(0);
                shoppingCartInfos.setBuyerMessage(buyerMessage);
                cartItems.set(0, shoppingCartInfos);
            }
        }
        // The adapter is built once. Later calls only notify it, because cartItems stays the same
        // list instance.
        if (cartAdapter == null) {
            cartAdapter = new CartAdapter(cartItems, getResources(), this);
            cartAdapter.setType(entryType);
            cartAdapter.setListener(new CartAdapter.CartListener() {
                @Override
                public void onAmountChange(int cartIndex, int drugIndex, int amount) {
                    // Captures the message before buyNow replaces confirmOrder, since the new cart
                    // would otherwise come back without it.
                    String msg = cartItems.get(cartIndex).getBuyerMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        buyerMessage = msg;
                    }
                    // A quantity change re-runs the buy-now request for that drug with the new
                    // amount. The response replaces confirmOrder and refreshes the cart.
                    buyNow(cartItems.get(cartIndex).getDrugsInfo().get(drugIndex).getDrug().getId(), amount);
                }

                @Override
                public void onDrugClick(int cartIndex, int drugIndex, DrugAddToCenterRes.AddToCenter.ShoppingCartInfos.DrugsInfo drugsInfo) {

                }
            });
            drugRecycler.setAdapter(cartAdapter);
        } else {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 処方病気
     */
    private void loadSymptoms() {
        // On success, replaces symptomItems with one disabled item per server symptom, followed by
        // a disabled "其他" item. A missing or empty list keeps the current items, and the name "其他"
        // is matched again at submit.
        DrugConfigApi configApi = new DrugConfigApi(this);
        configApi.setListener(new DrugConfigApi.ResultListener() {
            @Override
            public void onSuccess(Object data) {
                DrugGetConfigRes configRes = (DrugGetConfigRes) data;
                if (configRes.code == 0) {
                    DrugGetConfigRes.GetConfig config = configRes.obj;
                    if (config != null) {
                        ArrayList<String> list = config.symptomsList;
                        if (list != null && list.size() > 0) {
                            symptomItems.clear();
                            for (int i = 0; i < list.size(); i++) {
                                SymptomItem item = new SymptomItem();
                                item.name = list.get(i);
                                item.enabled = false;
                                symptomItems.add(item);
                            }
                            SymptomItem item = new SymptomItem();
                            item.name = "其他";
                            item.enabled = false;
                            symptomItems.add(item);
                            // The list was changed in place, so only a notify is needed.
                            symptomAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtil.showToast(configRes.msg);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
        configApi.doRequest();
    }

    /**
     * Must run before refreshCart and the event handlers, because they write to these views.
     */
    private void initViews() {
        couponContainer = findViewById(R.id.view_coupon);
        seekMedicalCheck = findViewById(R.id.cb_is_confirm);
        otcView = findViewById(R.id.ll_otc);
        userInfoView = findViewById(R.id.rl_user_info);
        symptomView = findViewById(R.id.rc_symptom);
        couponView = findViewById(R.id.rl_coupon);
        couponView.setOnClickListener(this);
        couponMoneyText = findViewById(R.id.tv_coupon_money);
        // Four columns with vertical scrolling turned off, so the grid does not scroll by itself
        // inside the page.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        symptomView.setLayoutManager(layoutManager);
        // The adapter shares symptomItems with this activity, so the state it holds is what
        // onClick reads at submit.
        symptomAdapter = new DrugSymptomAdapter(symptomItems, getResources(), this, symptomView);
        symptomView.setAdapter(symptomAdapter);
        userInfoView.setOnClickListener(this);
        userInfoText = findViewById(R.id.tv_user_info);
        userHintText = findViewById(R.id.tv_user_hint);
        addressText = findViewById(R.id.tv_address);
        priceText = findViewById(R.id.tv_price);
        confirmText = findViewById(R.id.tv_confirm);
        amountText = findViewById(R.id.tv_amount);
        billText = findViewById(R.id.tv_bill);
        freightStyleView = findViewById(R.id.rv_fee_style);
        drugRecycler = findViewById(R.id.rc_drug);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_bill).setOnClickListener(this);
        confirmText.setOnClickListener(this);
        freightOnlineRadio = findViewById(R.id.rb_yes);
        freightCollectRadio = findViewById(R.id.rb_no);
        drugRecycler.setLayoutManager(new LinearLayoutManager(this));
        // onCheckedChanged fires for both the newly checked and the unchecked button. Testing
        // isChecked on the button itself makes only the newly checked one act.
        freightOnlineRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // updatePrice and cartAdapter need confirmOrder, so with no order loaded a switch
                // changes nothing.
                if (freightOnlineRadio.isChecked() && confirmOrder != null) {
                    freightCollect = false;
                    updatePrice();
                    // The cart rows show freight only when it is not collected on delivery.
                    cartAdapter.setShowFreight(!freightCollect);
                }
            }
        });
        freightCollectRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (freightCollectRadio.isChecked() && confirmOrder != null) {
                    freightCollect = true;
                    updatePrice();
                    cartAdapter.setShowFreight(!freightCollect);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bar_close_tv) {
            // Posts CloseBarEvent to any subscribers and then closes this screen.
            EventBus.getDefault().post(new CloseBarEvent());
            finish();
        }else if (id == R.id.rl_coupon) {
            if (confirmOrder == null) {
                return;
            }
            // Uses the same whole-fen amount as the coupon list request in onCreate, passed as a
            // string argument.
            int couponMoney = (int) (confirmOrder.getCartSummary().getActualPayable() * 100.0);
            ActivityNavigator.startActivity(ChooseCouponActivity.class, new String[]{couponMoney + ""});
        }else if (id == R.id.rl_user_info) {
            // The chosen user comes back as a DrugUseInfoObj event, handled by onBack.
            ActivityNavigator.startActivity(DrugPersonListActivity.class);
        } else if (id == R.id.rl_address) {
            // The chosen address comes back as a DrugAddressEvent, handled by onBack, which calls
            // applyAddress.
            ActivityNavigator.startActivity(application.getActivityClass("AddrActivity"), new String[]{"1"});
        } else if (id == R.id.rl_bill) {
            // The filled invoice details come back as a DrugSubmitOrderReq event, which onBack
            // merges into submitReq.
            ActivityNavigator.startActivity(InvoiceActivity.class, submitReq);
        } else if (id == R.id.tv_confirm) {
            // The address id is set only in applyAddress, so with no default address and no
            // selection the order cannot be sent.
            if (TextUtils.isEmpty(submitReq.getPatAddressId())) {
                ToastUtil.showToast( "请选择收货地址");
                return;
            }
            // Cleared so that repeated confirm taps do not pile up duplicate messages.
            buyerMessages.clear();
            if (confirmOrder.otcFlag) {
                // The picture list is built and attached before the user check, so it is set even
                // when the submit then stops.
                ArrayList<String> allSymptomPic = buildPicList();
                Log.e("url ", JsonUtil.toJson(allSymptomPic));
                submitReq.symptomPicList = allSymptomPic;
                if (selectedUser == null) {
                    ToastUtil.showToast( "请填写用药人信息");
                    return;
                } else {
                    submitReq.drugUserInfoId = selectedUser.id;
                }
                // The checkbox maps to seekMedicalFlag "1" or "0".
                if (seekMedicalCheck.isChecked()) {
                    submitReq.seekMedicalFlag = "1";
                } else {
                    submitReq.seekMedicalFlag = "0";
                }
                // Enabled items are joined with commas, and "其他" becomes "其他:" plus its
                // description. Example: enabled "A" and "其他" with description "x" gives "A,其他:x".
                if (symptomItems != null) {
                    String symptom = "";
                    for (int i = 0; i < symptomItems.size(); i++) {
                        SymptomItem item = symptomItems.get(i);
                        if (item.enabled) {
                            String name = item.name;
                            if (TextUtils.equals("其他", name)) {
                                // An enabled "其他" item with an empty description stops the whole
                                // submit.
                                if (TextUtils.isEmpty(item.description)) {
                                    ToastUtil.showToast( "请填写其他内容");
                                    return;
                                } else {
                                    name = item.name + ":" + item.description;
                                }
                            }
                            if (TextUtils.isEmpty(symptom)) {
                                symptom = name;
                            } else {
                                symptom = symptom + "," + name;
                            }
                        }
                    }
                    // With no enabled symptom the submit stops, and submitReq.symptom keeps any
                    // earlier value.
                    if (TextUtils.isEmpty(symptom)) {
                        ToastUtil.showToast( "请填写疾病");
                        return;
                    } else {
                        submitReq.symptom = symptom;
                    }
                }
            }
            // One BuyerMessage per cart group, keyed by the group's hospital id; an empty message
            // is sent as it is.
            for (DrugAddToCenterRes.AddToCenter.ShoppingCartInfos bean : cartItems) {
                String buyerMessage = bean.getBuyerMessage();
                String hospId = bean.getSysHos().getId();
                DrugSubmitOrderReq.BuyerMessage message = new DrugSubmitOrderReq.BuyerMessage();
                message.setHosId(hospId);
                message.setMessage(buyerMessage);
                buyerMessages.add(message);
            }
            submitReq.setLoginUserId(application.getUserPat().id);
            submitReq.setBuyerMessages(buyerMessages);
            //運送料が着払かどうか。
            if (freightCollect) {
                submitReq.setFreightCollectFlag("1");
            } else {
                submitReq.setFreightCollectFlag("0");
            }

            //今すぐ購入
            if (TextUtils.equals("2", entryType)) {
                // Buy-now sends only the first drug of the first cart group, together with its
                // current amount.
                submitTask.setSourceBuyNow();
                submitReq.setDrugId(cartItems.get(0).getDrugsInfo().get(0).getDrug().getId());
                submitReq.setAmount(cartItems.get(0).getDrugsInfo().get(0).getDrugSummary().getAmount());
            }
            //処方箋
            if (TextUtils.equals(entryType, "33")) {
                // The prescription path sends the ids read from arg1 and arg2 in onCreate.
                submitReq.prescriptionId = prescriptionId;
                submitReq.consultInfoId = consultInfoId;
                submitTask.setSourcePrescription();
            }
            // couponId is set only when a coupon was chosen; otherwise the request keeps whatever
            // value it already had.
            if (selectedCoupon != null) {
                submitReq.couponId = selectedCoupon.id;
            }
            Log.e("mSubmitReq ", JsonUtil.toJson(submitReq));
            Log.e("source ", submitReq.source);
            // A new listener is set on every tap, replacing the previous one.
            submitTask.setListener(new SubmitOrderTask.SubmitOrderCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    DrugSubmitOrderRes res = (DrugSubmitOrderRes) result;
                    if (res.getCode() == 0) {
                        // OTC orders open OtcActivity. Other orders open DrugPayActivity with the
                        // total, the order number, the invalid seconds and "44" as string
                        // arguments.
                        if (confirmOrder.otcFlag) {
                            ActivityNavigator.startActivity(OtcActivity.class);
                        } else {
                            int invalidSeconds = res.getObj().getInvalidSeconds();
                            String orderNumber = res.getObj().getOrderNumber();
                            String orderTotalPrice = res.getObj().getOrderSummary().getStrTotalPayable();
                            ActivityNavigator.startActivity(DrugPayActivity.class, new String[]{orderTotalPrice + "", orderNumber, invalidSeconds + "", "44"});
                        }
                        // Posts LoginEvent and closes this screen after any successful order.
                        EventBus.getDefault().post(new LoginEvent());
                        finish();
                    } else {
                        ToastUtil.showToast( res.getMsg());
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ToastUtil.showToast(error);
                }
            });
            submitTask.doRequest();
            showLoading();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 症状图片：购物车各药品所带图片的地址
     */
    private ArrayList<String> buildPicList() {
        // Flattens the images of every drug in every cart group into one list, in cart order.
        // Groups with no drug list and drugs with no image list are skipped.
        ArrayList<String> pics = new ArrayList<>();
        for (DrugAddToCenterRes.AddToCenter.ShoppingCartInfos group : cartItems) {
            for (int i = 0; group.getDrugsInfo() != null && i < group.getDrugsInfo().size(); i++) {
                ArrayList<ImagePath> images = group.getDrugsInfo().get(i).getImages();
                for (int j = 0; images != null && j < images.size(); j++) {
                    pics.add(images.get(j).getPathOrUrl());
                }
            }
        }
        return pics;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DrugAddressEvent event) {
        Log.e("event ", event.toString());
        applyAddress(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CouponListRes couponRes) {
        // Stores the coupon, then reprices, so the new reduction is included right away.
        selectedCoupon = couponRes;
        updatePrice();
        // reductionMoney is in fen, so 1050 shows as 10.5 and 1000 as 10.
        couponMoneyText.setText("-￥" + new DecimalFormat("0.##").format(selectedCoupon.reductionMoney / 100.0));
    }

    /**
     * 配送先
     */
    private void applyAddress(DrugAddressEvent event) {
        // Skipped with no order, because the fee request needs the order total.
        if (confirmOrder == null) {
            return;
        }
        String address = event.getAddress();
        String areaName = event.getAreaName();
        String name = event.getName();
        String phone = event.getMobile();
        addressText.setText("收货人：" + name + "    " + phone + "\n" + areaName + address);
        // The address id is stored before the fee request, so a failed fee request still leaves
        // the address usable for submit.
        submitReq.setPatAddressId(event.getDrugId());
        String patAddressId = event.getDrugId();
        // Reused across calls; its request object is refilled each time.
        if (freightTask == null) {
            freightTask = new FreightFeeTask(this);
        }
        GetTransportFeeReq getTransportFeeReq = freightTask.getRequest();
        getTransportFeeReq.setLoginUserId(application.getUserPat().id);
        getTransportFeeReq.setPatAddressId(patAddressId);
        getTransportFeeReq.setOrderTotalPrice(confirmOrder.getCartSummary().getStrTotalPayable());
        freightTask.setListener(new FreightFeeTask.TransportFeeCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                GetTransportFeeRes feeRes = (GetTransportFeeRes) result;
                if (feeRes.getCode() == 0) {
                    // Stores the fee and rebuilds the cart, which resets the price text. It then
                    // writes the same fee into every group's fee and free-shipping fee and
                    // reprices. Example: fee "8" sets each detail to 8.0, and the price becomes
                    // actual payable + 8 - coupon.
                    freightFee = feeRes.getObj();
                    if (confirmOrder != null) {
                        //送料修正
                        if (confirmOrder != null) {
                            refreshCart();
                        }
                        ArrayList<DrugAddToCenterRes.AddToCenter.ShoppingCartInfos> shoppingCartInfos = confirmOrder.getCartDetails();
                        for (int i = 0; i < shoppingCartInfos.size(); i++) {
                            DrugAddToCenterRes.AddToCenter.FreightDetail freightDetail = shoppingCartInfos.get(i).getFreightDetail();
                            freightDetail.setStrFee(freightFee);
                            freightDetail.setFee(Double.parseDouble(freightFee));
                            freightDetail.setStrFreeShippingFee(freightFee);
                            freightDetail.setFreeShippingFee(Double.parseDouble(freightFee));

                        }
                        cartAdapter.notifyDataSetChanged();
                        updatePrice();
                    }
                } else {
                    ToastUtil.showToast( feeRes.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        showLoading();
        freightTask.doRequest();
    }

    /**
     * 料金変更
     */
    private void updatePrice() {
        // Needs confirmOrder with at least one cart group. Only the first group's freight fee
        // counts toward the shown price.
        ArrayList<DrugAddToCenterRes.AddToCenter.ShoppingCartInfos> list = confirmOrder.getCartDetails();
        DrugAddToCenterRes.AddToCenter.FreightDetail freightDetail = list.get(0).getFreightDetail();
        DrugAddToCenterRes.AddToCenter.CartSummary summary = confirmOrder.getCartSummary();
        Log.e("mba ", JsonUtil.toJson(summary));
        //クーボン
        double couponPrice = 0;
        if (selectedCoupon != null) {
            // reductionMoney is in fen; 500 becomes 5.0.
            couponPrice = selectedCoupon.reductionMoney / 100.0;
        }
        // When freight is collected on delivery it is left out; otherwise the fee is added. Both
        // are formatted to two decimals. For example, 20.5 + 8 - 5 shows "23.50".
        if (freightCollect) {
            priceText.setText("￥ " + new DecimalFormat("0.00").format(summary.getActualPayable() - couponPrice));
        } else {
            priceText.setText("￥ " + new DecimalFormat("0.00").format(summary.getActualPayable() + freightDetail.getFee() - couponPrice));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DrugSubmitOrderReq submitReq) {
        Log.e("event ", submitReq.toString());
        this.submitReq.setInvoiceRise(submitReq.getInvoiceRise());
        this.submitReq.setInvoiceContent(submitReq.getInvoiceContent());
        this.submitReq.setRiseContent(submitReq.getRiseContent());
        String invoiceType = submitReq.getInvoiceType();
        //类型 1 纸质 2电子
        this.submitReq.setInvoiceType(invoiceType);
        //纳税人识别号码
        this.submitReq.setIdentificationNumber(submitReq.getIdentificationNumber());
        this.submitReq.setIsInvoice(submitReq.getIsInvoice());
        this.submitReq.setCompanyName(submitReq.getCompanyName());
        // Read back from the request just updated; the value copied from the event's invoice rise.
        String riseType = this.submitReq.getInvoiceRise();
        //1个人  2企业
        if (TextUtils.equals("1", invoiceType)) {
            if (TextUtils.equals("1", riseType)) {
                billText.setText("纸质(商品明细、个人)");
            } else {
                billText.setText("纸质(商品明细、公司)");
            }
        } else {
            if (TextUtils.equals("1", riseType)) {
                billText.setText("电子(商品明细、个人)");
            } else {
                billText.setText("电子(商品明细、公司)");
            }
            this.submitReq.setEmail(submitReq.getEmail());
        }
    }

    /**
     * すぐかう
     */
    private void buyNow(String drugId, int amount) {
        // Reused, with its request fields overwritten on each call.
        if (buyNowTask == null) {
            buyNowTask = new BuyNowTask(this);
        }
        DrugBuyNowReq request = buyNowTask.getRequest();
        request.setAmout(amount);
        request.setLoginUserId(application.getUserPat().id);
        request.setDrugId(drugId);
        buyNowTask.setListener(new BuyNowTask.BuyNowCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                ConfirmOrderRes res = (ConfirmOrderRes) result;
                if (res.getCode() == 0) {
                    if (res.getObj() != null) {
                        // A successful response with no obj keeps the current order.
                        confirmOrder = res.getObj();
                        refreshCart();
                    }
                } else {
                    ToastUtil.showToast( res.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        buyNowTask.doRequest();
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DrugGetUserListRes.DrugUseInfoObj userInfo) {
        // A user chosen on the person list replaces the current one.
        selectedUser = userInfo;
        showUserInfo();
    }

    private void showUserInfo() {
        // Needs a non-null selectedUser. Name, sex, age and relationship are joined with spaces,
        // and the hint is hidden.
        String age = selectedUser.patAge;
        String patName = selectedUser.patName;
        String patSex = selectedUser.patSex;
        String relationship = selectedUser.relationship;
        userInfoText.setText(patName + " " + patSex + " " + age + " " + relationship);
        userHintText.setVisibility(View.GONE);
    }


    /**
     * Result dispatch for the tasks created with this activity. Every branch ends with
     * hideLoading, and then the base class handles the result too.
     */
    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {

        switch (what) {
            case 300:
                //収货地址
                if (result != null) {
                    List<ExpressAddrsRes> addrs = (List<ExpressAddrsRes>) result;
                    if (addrs!=null&&addrs.size()>0){
                        for (int i = 0; i < addrs.size(); i++) {
                            ExpressAddrsRes addr = addrs.get(i);
                            if (addr.isDefault) {
                                DrugAddressEvent addressEvent = new DrugAddressEvent();
                                addressEvent.setDrugId(addr.id);
                                addressEvent.setAddress(addr.address);
                                addressEvent.setAreaCode(addr.areaCode);
                                addressEvent.setAreaName(addr.areaName);
                                addressEvent.setCreateTime(addr.createTime);
                                addressEvent.setMobile(addr.mobile);
                                addressEvent.setModifierId(addr.modifierId);
                                addressEvent.setModifierType(addr.modifierType);
                                addressEvent.setName(addr.name);
                                addressEvent.setPatId(addr.patId);
                                addressEvent.setModifyTime(addr.modifyTime);
                                applyAddress(addressEvent);
                                break;
                            }
                        }
                    }
                }
                // Marks the page loaded once the address list result is handled, whether or not
                // any address was applied.
                loadingSucceed();
                break;
            case 512:
                hideLoading();
                // A null result keeps any order already present. Coupons are not requested on this
                // path; the coupon list request is made only in onCreate when the "bean" extra is
                // present.
                ConfirmOrderRes.ConfirmOrder order = (ConfirmOrderRes.ConfirmOrder) result;
                if (order != null) {
                    confirmOrder = order;
                }
                if (confirmOrder != null) {
                    refreshCart();
                }
                if (confirmOrder != null && confirmOrder.otcFlag) {
                    loadDefaultUser();
                }
                // A new address task is created here, and its result comes back as code 300.
                addressTask = new ExpressAddrListTask(this);
                addressTask.setLoginUser();
                addressTask.doRequest();
                break;
            case 513:
            // Both codes only hide the loading indicator.
            case 9022:
                hideLoading();
                break;
            case 9021:
                hideLoading();
                ArrayList<CouponListRes> couponList = (ArrayList<CouponListRes>) result;
                // The coupon row is shown only when at least one coupon is returned.
                if (couponList != null && couponList.size() > 0) {
                    couponView.setVisibility(View.VISIBLE);
                    couponContainer.setVisibility(View.VISIBLE);
                } else {
                    couponView.setVisibility(View.GONE);
                    couponContainer.setVisibility(View.GONE);
                }
                break;
            default:
                // Any code not listed marks the page load as failed.
                loadingFailed();
                break;
        }
        hideLoading();
        super.onRequestBack(what, result, msg, other);
    }

}
