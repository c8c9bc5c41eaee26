/*
 * Every method posts to "./", the base URL itself, so the calls differ only in their body, whose
 * service field names the operation. Headers come from BaseApi.getHeaders. queryTips receives its
 * response type directly rather than wrapped in MBaseResultObject.
 */
package modulebase.net.manager.app;

import java.util.Map;

import modulebase.net.manager.tips.TipsTask;
import modulebase.net.manager.user.UserInfoRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.im.GetImConfigRes;
import modulebase.net.res.pat.UserPat;
import modulebase.net.res.tips.TipsRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * App-level calls: the function switch, statistics, the user, tips and the IM config.
 */
public interface AppService {

    @POST("./")
    Call<MBaseResultObject<FunctionSwitchManager.SwitchRes>> querySwitch(@HeaderMap Map<String, String> map, @Body FunctionSwitchManager.SwitchReq req);

    @POST("./")
    Call<MBaseResultObject<Object>> report(@HeaderMap Map<String, String> map, @Body StatisticsReporter.StatisticsReq req);

    @POST("./")
    Call<MBaseResultObject<UserPat>> queryUser(@HeaderMap Map<String, String> map, @Body UserInfoRequest.UserInfoReq req);

    @POST("./")
    Call<TipsRes> queryTips(@HeaderMap Map<String, String> map, @Body TipsTask.Req req);

    @POST("./")
    Call<MBaseResultObject<GetImConfigRes>> queryImConfig(@HeaderMap Map<String, String> map, @Body ImConfigReq req);

    /**
     * Body of the IM config query: the service name and the patient id.
     */
    class ImConfigReq extends modulebase.net.req.MBaseReq {
        public String service;
        public String patId;
    }
}
