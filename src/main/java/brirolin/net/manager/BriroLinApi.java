/*
 * Declares the Retrofit endpoints for consult details, chat replies, evaluations, evaluation tags,
 * the service phone number and prescription history, detail, confirmation and review. Every method
 * posts to the base URL itself, so the operation is chosen only by the service field that each
 * request body carries. Each call takes the header map from its caller and returns a Call that the
 * managers enqueue.
 */
package brirolin.net.manager;

import java.util.Map;

import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.req.ConsultReplyReq;
import brirolin.net.req.EvaluateReq;
import brirolin.net.req.pre.CheckPreReq;
import brirolin.net.req.pre.ConfirmPreDrugReq;
import brirolin.net.req.pre.PreDetailReq;
import brirolin.net.req.pre.PreHistoryReq;
import brirolin.net.res.ConsultInfoDTO;
import brirolin.net.res.SysDictionary;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.net.res.pre.PreHistoryListRes;
import brirolin.net.req.ServiceReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 问诊、处方、评价接口
 */
public interface BriroLinApi {
    /**
     * The tags come back in the wrapper's list field rather than its obj, and that list is what
     * TagListLoader reads.
     */
    @POST("./")
    Call<MBaseResultObject<SysDictionary>> getTags(@HeaderMap Map<String, String> map, @Body ServiceReq req);

    @POST("./")
    Call<MBaseResultObject<String>> getServicePhone(@HeaderMap Map<String, String> map, @Body ServiceReq req);

    @POST("./")
    Call<MBaseResultObject<Object>> evaluate(@HeaderMap Map<String, String> map, @Body EvaluateReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultInfoDTO>> getConsultDetails(@HeaderMap Map<String, String> map, @Body ConsultDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<Object>> reply(@HeaderMap Map<String, String> map, @Body ConsultReplyReq req);

    /**
     * Unlike the other calls, the history response is not wrapped in MBaseResultObject, because
     * PreHistoryListRes carries its own succ, code, obj and msg.
     */
    @POST("./")
    Call<PreHistoryListRes> getPreHistory(@HeaderMap Map<String, String> map, @Body PreHistoryReq req);

    @POST("./")
    Call<MBaseResultObject<GetPreHistoryRes>> getPreDetail(@HeaderMap Map<String, String> map, @Body PreDetailReq req);

    @POST("./")
    Call<MBaseResultObject<GetPreHistoryRes>> confirmPreDrug(@HeaderMap Map<String, String> map, @Body ConfirmPreDrugReq req);

    @POST("./")
    Call<MBaseResultObject<Object>> checkPre(@HeaderMap Map<String, String> map, @Body CheckPreReq req);
}
