/*
 * Pays for one drug order on the shared PayActivity screen, showing the order number, the amount
 * and the seconds left from its string arguments. A pay tap asks the server for payment data for
 * the chosen channel. The returned string is passed to the base class's startPayment or
 * startWxPay. A completed payment posts LoginEvent so the order screens reload, then closes this
 * screen.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;

import com.example.mdrugs.net.api.DrugPayApi;
import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugBaseRes;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.activity.PayActivity;
import modulebase.ui.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 药品订单支付：arg0 金额，arg1 订单号，arg2 剩余支付秒数
 */
public class DrugPayActivity extends PayActivity {
    private String orderNumber;
    /**
     * Channel chosen at the last pay tap; the reply callback reads it to choose between
     * startPayment and startWxPay.
     */
    private boolean zfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "订单支付");
        orderNumber = getStringArg("arg1");
        setPatNum("订单号：" + orderNumber);
        showHint("应付金额：￥" + getStringArg("arg0") + "，请在" + getStringArg("arg2") + "秒内完成支付");
    }

    @Override
    protected void onPayClick(boolean zfbSelected) {
        zfb = zfbSelected;
        DrugPayApi api = new DrugPayApi(this);
        DrugDetailsReq req = api.getRequest();
        req.setLoginUserId(application.getUserPat().id);
        req.setOrderNumber(orderNumber);
        // The channel travels in the request's status field, as "zfb" or "wx".
        req.setStatus(zfb ? "zfb" : "wx");
        api.setListener(new DrugPayApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // obj is taken as the payment string for the chosen channel, and it is used only
                // when the code is 0.
                DrugBaseRes<String> res = (DrugBaseRes<String>) result;
                if (res.getCode() != 0) {
                    ToastUtil.showToast(res.getMsg());
                } else if (zfb) {
                    startPayment(res.getObj());
                } else {
                    startWxPay(res.getObj());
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

    @Override
    protected void onPaySuccess() {
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }
}
