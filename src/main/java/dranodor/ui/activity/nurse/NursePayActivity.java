/*
 * Payment screen on top of PayActivity: onCreate shows the amount, the time hint and, for a free
 * order, selects free payment; onPayClick sends an OrderPayTask whose provider and order fields
 * come from freeSelected, the chosen method and setOrder. Subclasses such as PayConsultActivity
 * override setOrder to change what is paid.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;

import modulebase.common.utils.ToastUtil;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.activity.PayActivity;
import dranodor.net.disease.OrderPayTask;
import dranodor.net.disease.ResultListener;
import dranodor.net.req.nurse.OrderReq;

/**
 * 订单支付：arg0 金额，arg1 订单 id（医院缴费 arg3 为 "334" 时是订单号，arg4 缴费码，arg5 优惠券；
 * 扫码结算的订单 arg5–arg8 为病历号、expid、qrcode、readypaynum），arg2 剩余秒数；
 * 护理订单 arg5 为 "1" 时免费，arg6 为免费说明
 */
public class NursePayActivity extends PayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "订单支付");
        setPatNum("应付金额：￥" + getStringArg("arg0"));
        String seconds = getStringArg("arg2");
        // No hint when arg2 is missing or exactly "0"; "300" shows 请在300秒内完成支付.
        if (seconds != null && !"0".equals(seconds)) showHint("请在" + seconds + "秒内完成支付");
        // The free option is checked only outside hospital payment, where arg5 holds a coupon or
        // record instead; arg6 then supplies the hint text.
        if (!isHospitalPay() && "1".equals(getStringArg("arg5"))) {
            selectFreePay();
            showHint(getStringArg("arg6"));
        }
    }

    private boolean isHospitalPay() {
        // The arg3 value "334" alone selects the hospital branch, both here and in setOrder.
        return "334".equals(getStringArg("arg3"));
    }

    @Override
    protected void onPayClick(final boolean zfbSelected) {
        OrderPayTask payTask = new OrderPayTask(this);
        OrderReq req = payTask.getRequest();
        // Free takes precedence over the chosen method: with freeSelected true the provider is
        // "free" even if zfbSelected is true.
        req.setPayProvider(freeSelected ? "free" : zfbSelected ? "zfb" : "wx");
        req.setLoginUserId(application.getUserPat().id);
        setOrder(req);
        payTask.setListener(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                MBaseResultObject<String> res = (MBaseResultObject<String>) obj;
                // A non-zero code only shows msg; on success res.obj goes to startPayment or
                // startWxPay, while a free order needs no further step and ends in onPaySuccess.
                if (res.code != 0) {
                    ToastUtil.showToast(res.msg);
                } else if (freeSelected) {
                    paid = true;
                    ToastUtil.showToast("支付成功");
                    onPaySuccess();
                } else if (zfbSelected) {
                    startPayment(res.obj);
                } else {
                    startWxPay(res.obj);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        payTask.doRequest();
        showLoading();
    }

    /**
     * 支付的订单：医院缴费为订单号、缴费码和优惠券（扫码结算的订单为医保凭证，不用优惠券），护理订单为订单 id
     */
    protected void setOrder(OrderReq req) {
        if (isHospitalPay()) {
            req.setOrderNumber(getStringArg("arg1"));
            req.setCode(getStringArg("arg4"));
            // An empty arg6 means a coupon payment; a non-empty arg6 marks a scan-settled order,
            // where arg5 to arg8 fill the record fields.
            if (TextUtils.isEmpty(getStringArg("arg6"))) {
                req.couponId = getStringArg("arg5");
            } else {
                req.compatRecord = getStringArg("arg5");
                req.expid = getStringArg("arg6");
                req.qrcode = getStringArg("arg7");
                req.readyPayNum = getStringArg("arg8");
            }
        } else {
            req.setOrderId(getStringArg("arg1"));
        }
    }

    @Override
    protected void onPaySuccess() {
        // Overridden to close the screen once payment has succeeded.
        finish();
    }
}
