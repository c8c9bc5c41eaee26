/*
 * Books a service again for the detail id passed as "arg0", once the user has chosen an address
 * and a time. Each choice opens another screen with the current OrderParams, and the answer comes
 * back as an OrderParams event that replaces orderInfo and refreshes the rows. The bottom button
 * checks both choices and sends an OrderAgainReq; on code 0 it posts OrderSavedEvent and closes.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import modulebase.ui.base.BaseActivity;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;

import dranodor.R;
import dranodor.net.manager.nurse.OrderAgainApi;
import dranodor.net.req.nurse.OrderAgainReq;
import dranodor.net.res.nurse.AddressListRes;
import dranodor.ui.event.OrderParams;
import dranodor.ui.event.OrderSavedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：直接预约
 **/

public class ChangeOrderActivity extends BaseActivity {

    private ImageView addressIcon, timeIcon;
    private TextView tv_address, tv_time;
    /**
     * Starts empty and is replaced by each OrderParams event, so it holds whatever the last
     * returning screen posted.
     */
    private OrderParams orderInfo;
    private OrderAgainApi orderApi;
    private String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        orderInfo = new OrderParams();
        // The detail id is read once here and sent unchanged with the booking.
        detailId = getStringArg("arg0");
        setBarTvText(2, "");
        setBarTvText(1, "立即预约");
        bindViews();
        EventBus.getDefault().register(this);
    }

    private void bindViews() {
        findViewById(R.id.rv_address).setOnClickListener(this);
        findViewById(R.id.rv_time).setOnClickListener(this);
        findViewById(R.id.rv_bottom).setOnClickListener(this);
        addressIcon = findViewById(R.id.iv1);
        timeIcon = findViewById(R.id.iv21);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rv_address) {
            //选择地址
            ActivityNavigator.startActivity(ServiceAddressListActivity.class, orderInfo);
        } else if (id == R.id.rv_time) {
            //选择时间

            ActivityNavigator.startActivity(ChooseServiceTimeActivity.class, orderInfo);
        } else if (id == R.id.rv_bottom) {
            // Address is checked before time, and each missing one stops with its own toast.
            if (TextUtils.isEmpty(orderInfo.getAddressId())) {
                ToastUtil.showToast("请选择地址");
                return;
            }
            if (TextUtils.isEmpty(orderInfo.getDoorDate())) {
                ToastUtil.showToast("请选择时间");
                return;
            }
            if (orderApi == null) {
                orderApi = new OrderAgainApi(this);
            }
            OrderAgainReq req = orderApi.getRequest();
            // All ASCII spaces are removed from the address text, e.g. "No. 5 Main St" becomes
            // "No.5MainSt".
            req.setServiceAddress(orderInfo.getAddress().replaceAll(" ", ""));
            req.setAddressId(orderInfo.getAddressId());
            req.setDoorDate(orderInfo.getDoorDate());
            req.setDetailId(detailId);
            Log.e("req ", req.toString());
            orderApi.setListener(new OrderAgainApi.ResultListener() {
                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    AddressListRes res = (AddressListRes) obj;
                    // Only code 0 counts as success; any other code shows the server message and
                    // keeps the screen open.
                    if (res.getCode() == 0) {
                        ToastUtil.showToast("预约成功");
                        // Screens waiting on this event, such as ChooseNurseServiceActivity,
                        // finish when it arrives.
                        EventBus.getDefault().post(new OrderSavedEvent());
                        finish();
                    } else {
                        ToastUtil.showToast("预约失败:" + res.getMsg());
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ToastUtil.showToast("预约失败:" + error);
                }
            });
            // The listener is set before the request goes out, and loading is hidden on both
            // outcomes.
            orderApi.doRequest();
            showLoading();
        } else {
            super.onClick(view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderParams orderParams) {
        // The event object replaces orderInfo wholesale, so the next address or time screen opened
        // gets exactly the fields it carries.
        this.orderInfo = orderParams;
        showOrderInfo(orderParams);
    }

    private void showOrderInfo(OrderParams orderParams) {
        String address = orderParams.getAddress();   //地址
        String time = orderParams.getTimeText();   //时间
        // An empty field leaves its row text and check icon as they were.
        if (!TextUtils.isEmpty(address)) {
            tv_address.setText(address);
            addressIcon.setImageResource(R.drawable.icon_nurse_checked);
        }
        if (!TextUtils.isEmpty(time)) {
            tv_time.setText(time);
            timeIcon.setImageResource(R.drawable.icon_nurse_checked);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
