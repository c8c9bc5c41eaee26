/*
 * Declares the two consult submissions as Retrofit POSTs to the base URL with caller headers. The
 * requests differ only in body type and the service field each body carries. Both answers wrap a
 * DeptsConsultRes.
 */
package dranodor.net.manager.consult;

import java.util.Map;

import dranodor.net.req.consult.ConsultAddVideoReq;
import dranodor.net.req.consult.ConsultIssueReq;
import dranodor.net.res.consult.DeptsConsultRes;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 提交问诊
 */
public interface ConsultApi {
    @POST("./")
    Call<MBaseResultObject<DeptsConsultRes>> issue(@HeaderMap Map<String, String> map, @Body ConsultIssueReq req);

    @POST("./")
    Call<MBaseResultObject<DeptsConsultRes>> add(@HeaderMap Map<String, String> map, @Body ConsultAddVideoReq req);
}
