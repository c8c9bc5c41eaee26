/*
 * Asks the server for the customer service phone number. initRequest creates the ServiceReq and
 * setServicePhone writes its service name. doRequest then posts it through the nested ServiceApi,
 * and the ResultCallback takes the number from obj.
 */
package modulebase.net.manager.service;

import com.retrofits.net.base.ApiContext;

import java.util.Map;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 客服电话：setServicePhone() 后 doRequest()，结果6200为电话号码
 */
public class ServicePhoneTask extends BaseApi {
    /**
     * The service field stays null until setServicePhone runs, because initRequest leaves it
     * unset.
     */
    private ServiceReq req;

    public ServicePhoneTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ServiceReq();
        setRequest(req);
    }

    public void setServicePhone() {
        req.service = "smarthos.system.service.phone";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(ServiceApi.class).servicePhone(getHeaders(), req).enqueue(
                new ResultCallback<MBaseResultObject<String>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<String>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // The incoming code is ignored; 6200 is passed to super.successCode, and
                        // whatever that returns is used.
                        return super.successCode(6200);
                    }
                });
    }

    /**
     * Only service is sent in the body.
     */
    static class ServiceReq extends MBaseReq {
        public String service;
    }

    interface ServiceApi {
        /**
         * "./" resolves against the Retrofit base URL, so service alone picks the operation.
         */
        @POST("./")
        Call<MBaseResultObject<String>> servicePhone(@HeaderMap Map<String, String> map, @Body ServiceReq req);
    }
}
