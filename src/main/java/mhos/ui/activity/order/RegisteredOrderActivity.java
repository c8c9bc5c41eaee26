/*
 * Lists the logged-in user's registration orders and lets each row be cancelled, booked again,
 * paid, or used to call customer service. Replies come back through onRequestBack by code: 2228
 * for the list, 2328 for a confirmed cancel, 6200 for the service phone. Cancelling goes through a
 * confirm dialog answered in onDialogBack. Payment results arrive later as an OrderEvent on the
 * EventBus, which updates rows in the adapter instead of reloading the list.
 */
package mhos.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.manager.order.OrderListRequest;
import mhos.net.manager.order.OrderOperateRequest;
import mhos.net.res.registered.GhBespeakList;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.activity.registered.HosRegisterDeptActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.bean.PayParams;
import mhos.ui.event.OrderEvent;
import mhos.ui.order.adapter.BespeakOrderAdapter;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.net.manager.service.ServicePhoneTask;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.win.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用途：我的挂号订单
 */
public class RegisteredOrderActivity extends BaseActivity implements BespeakOrderAdapter.OrderActionListener,
        AdapterView.OnItemClickListener {

    //订单列表请求
    protected OrderListRequest orderListRequest;
    /**
     * Created on the first confirmed cancel and reused for every later one.
     */
    private OrderOperateRequest operateRequest;
    private ServicePhoneTask servicePhoneTask;
    private BespeakOrderAdapter adapter;
    //待取消的订单
    private GhBespeakList cancelBespeak;
    /**
     * Built once and reused; cancelBespeak tells onDialogBack which order the dialog is about.
     */
    private CommonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的挂号");
        ListView lv = findViewById(R.id.lv);
        adapter = new BespeakOrderAdapter();
        adapter.setOrderActionListener(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // initData must fill the request before doRequest sends it, and subclasses can override
        // initData to change the query.
        orderListRequest = new OrderListRequest(this);
        initData();
        loadingStart();
        doRequest();
        // Registered here and dropped in onDestroy, so OrderEvents are handled only while this
        // screen exists.
        EventBus.getDefault().register(this);
    }

    //初始化数据
    protected void initData() {
        // A null hospital id queries all hospitals; getUserPat().id is read directly, so a
        // logged-in user is needed.
        orderListRequest.setData(null, application.getUserPat().id);
    }

    @Override
    public void doRequest() {
        orderListRequest.doRequest();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        switch (requestCode) {
            case 2228:
                List<GhBespeakList> items = (List<GhBespeakList>) result;
                adapter.setData(items);
                // startCountdown runs after setData so it works on the rows just received.
                adapter.startCountdown();
                if (adapter.getCount() == 0) {
                    showEmptyView(true, false);
                } else {
                    loadingSucceed();
                }
                break;
            case 2328:
                // Only the cancel call reports 2328, so the row of the order picked in the dialog
                // is marked refunded.
                adapter.markRefunded(cancelBespeak.id);
                break;
            case 6200:
                String phone = (String) result;
                // An empty number means the service line is not open yet, so a toast is shown
                // instead of dialling.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    ActivityNavigator.callPhone(phone);
                }
                break;
            default:
                // Any other code counts as a failure, but the failed view only replaces the list
                // when there is nothing to show.
                if (adapter.getCount() == 0) {
                    loadingFailed();
                }
                break;
        }
        hideLoading();
        super.onRequestBack(requestCode, result, msg, other);
    }

    @Override
    public void onOrderAction(int type, GhBespeakList bespeak) {
        switch (type) {
            case 1://取消
                cancelBespeak = bespeak;
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                    dialog.setOnDialogBackListener(this);
                    dialog.setMsg("提示", "是否取消挂号？", "取消", "确认");
                    dialog.setMsgGravity(Gravity.CENTER);
                }
                dialog.show();
                break;
            case 2://再次预约
                // With a doctor id the doctor page opens with org, doctor and dept ids; otherwise
                // the dept page gets org and dept ids.
                if (!TextUtils.isEmpty(bespeak.docid)) {
                    ActivityNavigator.startActivity(HosRegisterDocActivity.class,
                            new String[]{bespeak.orgid, bespeak.docid, bespeak.deptid});
                } else {
                    ActivityNavigator.startActivity(HosRegisterDeptActivity.class,
                            new String[]{bespeak.orgid, bespeak.deptid});
                }
                break;
            case 3://支付
                PayParams payParams = new PayParams();
                payParams.orgId = bespeak.orgid;
                payParams.orderId = bespeak.id;
                payParams.fee = bespeak.regfee;
                // getTime is already clamped to 0 or more, and the pay screen divides it by 60 for
                // its minutes hint.
                payParams.time = bespeak.getTime();
                payParams.couponNumber = bespeak.couponnumber;
                payParams.couponMoney = bespeak.couponmoney;
                ActivityNavigator.startActivity(HosPayRegistrationActivity.class, payParams);
                break;
            case 5://客服
                if (servicePhoneTask == null) {
                    servicePhoneTask = new ServicePhoneTask(this);
                }
                showLoading();
                servicePhoneTask.setServicePhone();
                servicePhoneTask.doRequest();
                break;
        }
    }

    @Override
    public void onDialogBack(int requestCode, int resultCode, String... data) {
        // Only resultCode 2 goes on; any other result leaves the order alone.
        if (resultCode != 2) {
            return;
        }
        if (operateRequest == null) {
            operateRequest = new OrderOperateRequest(this);
        }
        String id = cancelBespeak.id;
        // Day orders and booked orders use different cancel services, and ordertype "1" picks the
        // day one.
        if (cancelBespeak.isOrderDayType()) {
            operateRequest.cancelDayOrder(id);
        } else {
            operateRequest.cancelOrder(id);
        }
        // An unpaid order (paystate "0") also has its payment cancelled, and every cancelled order
        // is then sent updateOrder; both are silent, so only the cancel itself reaches
        // onRequestBack.
        if (TextUtils.equals("0", cancelBespeak.paystate)) {
            operateRequest.cancelPayOrder(id);
        }
        operateRequest.updateOrder(id);
        showLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityNavigator.startActivity(RegisteredOrderDetailsActivity.class, adapter.getItem(position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderEvent event) {
        if (!event.isTarget(getClass())) return;
        // Type 1 comes from a finished payment and updates the row with its coupon data; type 2
        // marks the order refunded.
        if (event.type == 1) {
            adapter.markPaid(event.orderId, event.couponNumber, event.couponMoney);
        } else if (event.type == 2) {
            adapter.markRefunded(event.orderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
