/*
 * Declares the home tab's Retrofit calls, all POSTed to the base URL with caller headers. The home
 * and plate calls come back wrapped in MBaseResultObject. The register-tips and message calls
 * return their response type bare.
 */
package dranodor.net.manager.home;

import java.util.Map;

import dranodor.net.req.nurse.PatMessageReq;
import dranodor.net.res.advice.RegisterTipsRes;
import dranodor.net.res.home.DocHomeRes;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.net.res.nurse.PatMessageRes;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The home tab's calls.
 */
public interface HomeService {

    @POST("./")
    Call<MBaseResultObject<DocHomeRes>> queryHome(@HeaderMap Map<String, String> map, @Body HomeIndexTask.HomeReq req);

    @POST("./")
    Call<RegisterTipsRes> queryRegisterTips(@HeaderMap Map<String, String> map, @Body ServiceReq req);

    @POST("./")
    Call<MBaseResultObject<DocKnowPlateRes>> queryPlates(@HeaderMap Map<String, String> map, @Body ServiceReq req);

    @POST("./")
    Call<PatMessageRes> queryMessages(@HeaderMap Map<String, String> map, @Body PatMessageReq req);

    /**
     * A request that carries only its service.
     */
    class ServiceReq extends MBaseReq {
        public String service;

        /**
         * Callers that need nothing but a service name, such as ModuleTask, build one of these
         * instead of a dedicated request class.
         */
        public ServiceReq(String service) {
            this.service = service;
        }
    }
}
