/*
 * Sends a pharmacist's review of one prescription. initRequest sets the service name, and callers
 * fill the result, reason and ids through getReq. doRequest posts it, reporting action code 512 on
 * success and 513 on any failure.
 */
package brirolin.net.task.pre;

import com.retrofits.net.base.ApiContext;

import brirolin.net.manager.BriroLinApi;
import brirolin.net.req.pre.CheckPreReq;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 审核处方: 成功 512, 失败 513
 */
public class CheckPreTask extends BaseApi {
    private CheckPreReq req;

    public CheckPreTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new CheckPreReq();
        req.service = "smarthos.prescription.check";
        setRequest(req);
    }

    /**
     * Returns the object that doRequest sends, so fields set here after initRequest and before
     * doRequest are what the server receives.
     */
    public CheckPreReq getReq() {
        return req;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).checkPre(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<Object>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<Object>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // A fixed code, whatever the server's own code is.
                        return 512;
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return 513;
                    }
                });
    }
}
