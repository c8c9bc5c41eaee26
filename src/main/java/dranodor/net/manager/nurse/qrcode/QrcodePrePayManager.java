/*
 * Prepays a QR code order. It stamps the QR prepay service on a new QrcodePrePayReq and sends it
 * through HosPayApi.prePay, with the body passed on unchecked.
 */
package dranodor.net.manager.nurse.qrcode;

import com.retrofits.net.base.ApiContext;

import dranodor.net.manager.nurse.HosPayApi;
import dranodor.net.manager.nurse.HosPayTask;
import dranodor.net.req.nurse.QrcodePrePayReq;

import retrofit2.Call;

/**
 * 二维码订单预结算，onSuccess 收到 QrcodePrePayRes
 */
public class QrcodePrePayManager extends HosPayTask<QrcodePrePayReq> {

    public QrcodePrePayManager(ApiContext context) {
        super(context, new QrcodePrePayReq());
        request.service = "smarthos.home.qrcode.prepay";
    }

    @Override
    protected Call<?> call(HosPayApi api) {
        return api.prePay(getHeaders(), request);
    }
}
