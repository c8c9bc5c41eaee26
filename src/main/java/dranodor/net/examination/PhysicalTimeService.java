/*
 * Retrofit interface with a single call that posts a PhysicalExaminationListReq with the caller's
 * headers and parses the reply as PhysicalTimeListRes.
 */
package dranodor.net.examination;

import java.util.Map;

import dranodor.net.req.physical_examination.PhysicalExaminationListReq;
import dranodor.net.res.physical_examination.PhysicalTimeListRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 体检接口：POST 到基础地址，由请求体的 service 区分
 */
public interface PhysicalTimeService {
    @POST("./")
    Call<PhysicalTimeListRes> getPhysicalTimeList(@HeaderMap Map<String, String> map, @Body PhysicalExaminationListReq req);
}
