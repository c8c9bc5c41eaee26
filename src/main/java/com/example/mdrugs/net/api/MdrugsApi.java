/*
 * Declares the drug-mall endpoints as Retrofit calls that all POST to "./", which is the base URL
 * itself, with caller-supplied headers and a request body. The operation is told apart by the
 * service field in the body, so methods differ only in the request and reply types they declare.
 * Each Call's type parameter is the type the reply body is converted into. One method can serve
 * several services; cart, for example, serves both listing and adding.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.ConfirmPreReq;
import com.example.mdrugs.net.req.DrugAddToCenterReq;
import com.example.mdrugs.net.req.DrugBuyNowReq;
import com.example.mdrugs.net.req.DrugCancelReq;
import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.req.DrugEvaluateReq;
import com.example.mdrugs.net.req.DrugGetOrderListReq;
import com.example.mdrugs.net.req.DrugGetUserListReq;
import com.example.mdrugs.net.req.DrugSearchListReq;
import com.example.mdrugs.net.req.DrugSubmitOrderReq;
import com.example.mdrugs.net.req.GetTransportFeeReq;
import com.example.mdrugs.net.res.ConfirmOrderRes;
import com.example.mdrugs.net.res.DrugAddToCenterRes;
import com.example.mdrugs.net.res.DrugAllEvaluationRes;
import com.example.mdrugs.net.res.DrugBaseRes;
import com.example.mdrugs.net.res.DrugDetailsRes;
import com.example.mdrugs.net.res.DrugGetAllAmountRes;
import com.example.mdrugs.net.res.DrugGetConfigRes;
import com.example.mdrugs.net.res.DrugGetOrderListRes;
import com.example.mdrugs.net.res.DrugGetUserListRes;
import com.example.mdrugs.net.res.DrugKeySearchListRes;
import com.example.mdrugs.net.res.DrugQueryLogisticsRes;
import com.example.mdrugs.net.res.DrugSaveUserInfoRes;
import com.example.mdrugs.net.res.DrugSearchListRes;
import com.example.mdrugs.net.res.DrugSubmitOrderRes;
import com.example.mdrugs.net.res.DrugTypeListRes;
import com.example.mdrugs.net.res.ExpressAddrsRes;
import com.example.mdrugs.net.res.GetDrugOrderDetailsRes;
import com.example.mdrugs.net.res.GetTransportFeeRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 药品商城接口，全部以 service 字段区分
 */
public interface MdrugsApi {
    @POST("./")
    Call<DrugGetAllAmountRes> getCartAmount(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    @POST("./")
    Call<DrugGetConfigRes> getConfig(@HeaderMap Map<String, String> map, @Body DrugAddToCenterReq req);

    @POST("./")
    Call<DrugKeySearchListRes> searchKeyword(@HeaderMap Map<String, String> map, @Body DrugSearchListReq req);

    @POST("./")
    Call<DrugQueryLogisticsRes> getLogistics(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    @POST("./")
    Call<GetDrugOrderDetailsRes> getOrderDetail(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    @POST("./")
    Call<DrugGetOrderListRes> getOrderList(@HeaderMap Map<String, String> map, @Body DrugGetOrderListReq req);

    /**
     * Shares DrugAddToCenterRes with cart and orderReceipt, so replies from all three have the
     * same shape.
     */
    @POST("./")
    Call<DrugAddToCenterRes> refundOrder(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    @POST("./")
    Call<DrugSaveUserInfoRes> saveUserInfo(@HeaderMap Map<String, String> map, @Body DrugGetUserListReq req);

    @POST("./")
    Call<DrugGetUserListRes> getUserList(@HeaderMap Map<String, String> map, @Body DrugGetUserListReq req);

    /**
     * The reply is wrapped in MBaseResultObject from modulebase, as with getAddresses, rather than
     * in DrugBaseRes.
     */
    @POST("./")
    Call<MBaseResultObject<ConfirmOrderRes.ConfirmOrder>> confirmPreOrder(@HeaderMap Map<String, String> map, @Body ConfirmPreReq req);

    @POST("./")
    Call<DrugTypeListRes> getTypeList(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    @POST("./")
    Call<DrugSearchListRes> searchDrugs(@HeaderMap Map<String, String> map, @Body DrugSearchListReq req);

    @POST("./")
    Call<DrugDetailsRes> getDrugDetails(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    /**
     * Called by both CartListApi and DrugAddToCenterApi; the service each sets decides what runs.
     */
    @POST("./")
    Call<DrugAddToCenterRes> cart(@HeaderMap Map<String, String> map, @Body DrugAddToCenterReq req);

    @POST("./")
    Call<DrugAddToCenterRes> orderReceipt(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    /**
     * Called by BuyNowTask and SettleCartApi with different services; both receive a
     * ConfirmOrderRes.
     */
    @POST("./")
    Call<ConfirmOrderRes> confirmOrder(@HeaderMap Map<String, String> map, @Body DrugBuyNowReq req);

    /**
     * Called by OrderActionApi and BuyAgainRequest. Its reply type is the same as getEvaluations
     * and evaluateOrder, so one class covers evaluation lists and order actions alike.
     */
    @POST("./")
    Call<DrugAllEvaluationRes> orderAction(@HeaderMap Map<String, String> map, @Body DrugCancelReq req);

    @POST("./")
    Call<DrugAllEvaluationRes> getEvaluations(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    @POST("./")
    Call<DrugAllEvaluationRes> evaluateOrder(@HeaderMap Map<String, String> map, @Body DrugEvaluateReq req);

    @POST("./")
    Call<GetTransportFeeRes> getFreightFee(@HeaderMap Map<String, String> map, @Body GetTransportFeeReq req);

    /**
     * Serves all three submit services that SubmitOrderTask can set.
     */
    @POST("./")
    Call<DrugSubmitOrderRes> submitOrder(@HeaderMap Map<String, String> map, @Body DrugSubmitOrderReq req);

    /**
     * The payment parameters come back as a String in obj.
     */
    @POST("./")
    Call<DrugBaseRes<String>> payOrder(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);

    /**
     * ExpressAddrListTask reads the list field of this envelope.
     */
    @POST("./")
    Call<MBaseResultObject<ExpressAddrsRes>> getAddresses(@HeaderMap Map<String, String> map, @Body DrugDetailsReq req);
}
