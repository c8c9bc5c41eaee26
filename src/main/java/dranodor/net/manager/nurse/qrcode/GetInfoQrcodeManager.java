/*
 * Looks up pending payment orders by QR code. It stamps the QR order list service on a new
 * GetInfoQrcodeReq and sends it through HosPayApi.getInfoQrcode.
 */
package dranodor.net.manager.nurse.qrcode;

import com.retrofits.net.base.ApiContext;

import dranodor.net.manager.nurse.HosPayApi;
import dranodor.net.manager.nurse.HosPayTask;
import dranodor.net.req.nurse.GetInfoQrcodeReq;

import retrofit2.Call;

/**
 * 按二维码查待缴费订单，onSuccess 收到 GetInfoQrcodeRes
 */
public class GetInfoQrcodeManager extends HosPayTask<GetInfoQrcodeReq> {

    public GetInfoQrcodeManager(ApiContext context) {
        super(context, new GetInfoQrcodeReq());
        request.service = "smarthos.home.qrcode.order.list";
    }

    @Override
    protected Call<?> call(HosPayApi api) {
        return api.getInfoQrcode(getHeaders(), request);
    }
}
