/*
 * Requests a refund for the order whose number arrives as arg0 when the user taps the refund
 * button. The reply's message is always shown. On code 0 a LoginEvent tells the order screens to
 * reload and this screen closes, while any other code leaves it open for another try.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.OrderRefundApi;
import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugAddToCenterRes;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款：arg0 订单号
 */
public class DrugRefunActivity extends BaseActivity {
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_refund);
        setBarColor();
        setBarBack();
        setBarTvText(1, "申请退款");
        orderNumber = getStringArg("arg0");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单号：" + orderNumber);
        findViewById(R.id.tv_refund).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_refund) {
            super.onViewClick(id);
            return;
        }
        OrderRefundApi api = new OrderRefundApi(this);
        DrugDetailsReq req = api.getRequest();
        req.setLoginUserId(application.getUserPat().id);
        req.setOrderNumber(orderNumber);
        api.setListener(new OrderRefundApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The reply is read as DrugAddToCenterRes, and only its code and message are used.
                DrugAddToCenterRes res = (DrugAddToCenterRes) result;
                ToastUtil.showToast(res.getMsg());
                if (res.getCode() == 0) {
                    EventBus.getDefault().post(new LoginEvent());
                    finish();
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
}
