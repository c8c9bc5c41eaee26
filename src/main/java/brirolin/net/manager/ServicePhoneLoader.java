/*
 * Fetches the customer service phone number as a String from the response's obj and reports it as
 * action code 6200. setParams must run before doRequest because initRequest leaves the service
 * name unset.
 */
package brirolin.net.manager;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import brirolin.net.req.ServiceReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 客服电话: 成功 6200 String
 */
public class ServicePhoneLoader extends BaseApi {
    private ServiceReq req;

    public ServicePhoneLoader(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ServiceReq();
        setRequest(req);
    }

    /**
     * Only sets the service name, so calling it again on the same instance changes nothing. This
     * lets BriroLinEvaluateActivity call it before each request.
     */
    public void setParams() {
        req.service = "smarthos.system.service.phone";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).getServicePhone(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<String>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<String>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return 6200;
                    }
                });
    }
}
