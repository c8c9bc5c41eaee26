/*
 * Declares the hospital calls as Retrofit POSTs that all go to the same relative path "./"; the
 * server operation is chosen by the service field inside each request body, not by the URL. Every
 * call also takes the header map the caller builds, and every reply comes wrapped in
 * MBaseResultObject.
 */
package mhos.net.manager;

import java.util.Map;

import mhos.net.req.order.OrderCancelReq;
import mhos.net.req.order.OrderNumberReq;
import mhos.net.req.registered.DeptDocReq;
import mhos.net.req.registered.DocWorkReq;
import mhos.net.req.registered.HospitalRegistrationReq;
import mhos.net.res.referral.ReferralRecord;
import mhos.net.res.registered.DocScheduleRes;
import mhos.net.res.registered.GhBespeakList;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.doc.DocRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 医院接口，service字段区分业务
 */
public interface HosApi {

    /**
     * Serves both the single-order lookup and the user's order list; the two differ only in which
     * fields of OrderNumberReq are filled.
     */
    @POST("./")
    Call<MBaseResultObject<GhBespeakList>> orderList(@HeaderMap Map<String, String> map, @Body OrderNumberReq req);

    @POST("./")
    Call<MBaseResultObject<String>> orderOperate(@HeaderMap Map<String, String> map, @Body OrderCancelReq req);

    @POST("./")
    Call<MBaseResultObject<String>> payment(@HeaderMap Map<String, String> map, @Body HospitalRegistrationReq req);

    @POST("./")
    Call<MBaseResultObject<ReferralRecord>> referralList(@HeaderMap Map<String, String> map, @Body OrderNumberReq req);

    @POST("./")
    Call<MBaseResultObject<DocRes>> deptDocs(@HeaderMap Map<String, String> map, @Body DeptDocReq req);

    @POST("./")
    Call<MBaseResultObject<DocScheduleRes>> docWork(@HeaderMap Map<String, String> map, @Body DocWorkReq req);
}
