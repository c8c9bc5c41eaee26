/*
 * Pays one registration order: the PayParams extra supplies fee, time left and coupon, and a pay
 * tap asks HosRequest for payment data under code 804, whose string starts either startPayment or
 * startWxPay. On success an OrderEvent of type 1 is posted so the order list can mark the row
 * paid, and the screen closes.
 */
package mhos.ui.activity.pay;

import android.os.Bundle;

import com.library.baseui.utils.string.IntentActionParser;

import mhos.net.manager.HosRequest;
import mhos.ui.bean.PayParams;
import mhos.ui.event.OrderEvent;
import modulebase.ui.activity.PayActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 挂号支付，参数 PayParams
 */
public class HosPayRegistrationActivity extends PayActivity {
    private PayParams payParams;
    private HosRequest payRequest;
    private boolean zfbPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "挂号支付");
        payParams = (PayParams) getObjectExtra("bean");
        setPatNum(payParams.fee + "元");
        // Seconds become whole minutes by integer division, so 899 seconds shows 14 分钟.
        showHint("请在" + payParams.time / 60 + "分钟内完成支付");
        payRequest = new HosRequest(this);
    }

    //点击支付
    @Override
    protected void onPayClick(boolean isZfb) {
        // Kept so the 804 reply goes down the same payment path the user chose; "1" and "2" follow
        // setPayment's pay mode codes.
        zfbPay = isZfb;
        payRequest.setPayment(payParams.orderId, isZfb ? "1" : "2", payParams.couponNumber);
        showLoading();
        payRequest.doRequest();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        hideLoading();
        if (requestCode == 804) {
            if (zfbPay) {
                startPayment((String) result);
            } else {
                startWxPay((String) result);
            }
        }
        super.onRequestBack(requestCode, result, msg, other);
    }

    //支付成功，通知订单界面
    @Override
    protected void onPaySuccess() {
        OrderEvent event = new OrderEvent();
        event.orderId = payParams.orderId;
        event.type = 1;
        event.couponNumber = payParams.couponNumber;
        // A missing or unreadable coupon amount is sent as 0.0.
        event.couponMoney = IntentActionParser.getDouble(payParams.couponMoney, 0.0D);
        EventBus.getDefault().post(event);
        finish();
    }
}
