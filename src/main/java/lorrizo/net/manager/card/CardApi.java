/*
 * Retrofit calls for patients and their cards. All three POST to the base URL path, name the
 * operation in the body's service field, and differ only in request and result types: pats and
 * bound return IllPatRes, while cards returns Hzxx.
 */
package lorrizo.net.manager.card;

import java.util.Map;

import lorrizo.net.req.hos.CardBoundReq;
import lorrizo.net.req.hos.CardFindReq;
import lorrizo.net.res.hos.Hzxx;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface CardApi {
    /**
     * 就诊人列表或详情
     */
    @POST("./")
    Call<MBaseResultObject<IllPatRes>> pats(@HeaderMap Map<String, String> header, @Body CardFindReq req);

    /**
     * 就诊人在各医院的卡
     */
    @POST("./")
    Call<MBaseResultObject<Hzxx>> cards(@HeaderMap Map<String, String> header, @Body CardFindReq req);

    /**
     * 绑定、解绑、修改就诊卡
     */
    @POST("./")
    Call<MBaseResultObject<IllPatRes>> bound(@HeaderMap Map<String, String> header, @Body CardBoundReq req);
}
