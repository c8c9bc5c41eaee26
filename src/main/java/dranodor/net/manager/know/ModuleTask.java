/*
 * Loads the knowledge plate list. initRequest builds a ServiceReq for the module list service.
 * doRequest posts it through HomeService.queryPlates and returns the list field of the wrapped
 * answer rather than its obj.
 */
package dranodor.net.manager.know;

import com.retrofits.net.base.ApiContext;

import dranodor.net.manager.home.HomeService;
import dranodor.net.res.know.DocKnowPlateRes;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the knowledge plates; the list reaches the context as code 3.
 */
public class ModuleTask extends BaseApi {
    private HomeService.ServiceReq req;

    public ModuleTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new HomeService.ServiceReq("smarthos.knowledge.module.list");
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(HomeService.class).queryPlates(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<DocKnowPlateRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<DocKnowPlateRes>> response) {
                        return response.body().list;
                    }

                    @Override
                    public int successCode(int code) {
                        // Passes 3 to the base rule in place of the code it received, so the base
                        // rule judges from 3 whatever code the answer carried.
                        return super.successCode(3);
                    }
                });
    }
}
