/*
 * Declares the hospital payment calls: pay code verification, pending order lookup by QR code, and
 * prepayment. Each is a POST to the base URL with caller headers and returns its response type
 * bare, which HosPayTask passes on without checking.
 */
package dranodor.net.manager.nurse;

import java.util.Map;

import dranodor.net.req.nurse.GetInfoQrcodeReq;
import dranodor.net.req.nurse.GetOrderListReq;
import dranodor.net.req.nurse.QrcodePrePayReq;
import dranodor.net.res.nurse.GetInfoQrcodeRes;
import dranodor.net.res.nurse.QrcodePrePayRes;
import dranodor.net.res.nurse.VarifyHosPayCodeRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 医院缴费接口：缴费码校验、二维码查订单、预结算
 */
public interface HosPayApi {
    @POST("./")
    Call<VarifyHosPayCodeRes> verifyPayCode(@HeaderMap Map<String, String> map, @Body GetOrderListReq req);

    @POST("./")
    Call<GetInfoQrcodeRes> getInfoQrcode(@HeaderMap Map<String, String> map, @Body GetInfoQrcodeReq req);

    @POST("./")
    Call<QrcodePrePayRes> prePay(@HeaderMap Map<String, String> map, @Body QrcodePrePayReq req);
}
