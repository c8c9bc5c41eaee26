package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import modulebase.common.utils.ToastUtil2;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.activity.PayActivity;
import dranodor.net.disease.OrderPayTask;
import dranodor.net.disease.ResultListener;
import dranodor.net.req.nurse.OrderReq;

/**
 * 护理订单支付：arg0 金额，arg1 订单 id（医院缴费时为订单号），arg2 剩余秒数，arg3 "334" 为医院缴费，
 * 医院缴费时 arg4 为缴费码、arg5 为优惠券；护理订单 arg5 为免费标志，arg6 为免费说明
 */
public class NursePayActivity extends PayActivity {

    private OrderPayTask payTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "支付");
        setPatNum("￥" + getStringArg("arg0"));
        String seconds = getStringArg("arg2");
        if (!TextUtils.isEmpty(seconds) && !"0".equals(seconds))
            showWaitSeconds(true, new SpannableString("请在" + seconds + "秒内完成支付"));
        if (!isHospitalPay() && "1".equals(getStringArg("arg5"))) {
            selectFreePay();
            showHint(getStringArg("arg6"));
        }
        payTask = new OrderPayTask(this);
        payTask.setListener(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                MBaseResultObject<String> res = (MBaseResultObject<String>) obj;
                if (res.code != 0) {
                    ToastUtil2.showToast(res.msg);
                } else if (freeSelected) {
                    ToastUtil2.showToast("支付成功");
                    paid = true;
                    onPaySuccess();
                } else if ("weixin".equals(payTask.getRequest().getPayProvider())) {
                    startWxPay(res.obj);
                } else {
                    startPayment(res.obj);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil2.showToast(error);
            }
        });
    }

    private boolean isHospitalPay() {
        return "334".equals(getStringArg("arg3"));
    }

    @Override
    protected void onFreeStateChanged(boolean isOpen) {
        OrderReq req = payTask.getRequest();
        req.setPayProvider(freeSelected ? "free" : isOpen ? "alipay" : "weixin");
        req.setLoginUserId(application.getUserPat().id);
        if (isHospitalPay()) {
            req.setOrderNumber(getStringArg("arg1"));
            req.setCode(getStringArg("arg4"));
            req.couponId = getStringArg("arg5");
        } else {
            req.setOrderId(getStringArg("arg1"));
        }
        payTask.doRequest();
        showLoading();
    }

    @Override
    protected void onPaySuccess() {
        finish();
    }
}
