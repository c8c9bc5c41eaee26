/*
 * Posts a caller-built ConsultAddVideoReq through ConsultApi.add on the Retrofit given to
 * doRequest and hands the reply to a ResultCallback, whose parseResponse returns the wrapper's
 * obj. setData must run before sending, since it is the only place req gets set.
 */
package dranodor.net.manager.consult;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.consult.ConsultAddVideoReq;
import dranodor.net.res.consult.DeptsConsultRes;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 电话问诊: 成功 600 DeptsConsultRes
 */
public class ConsultAddTask extends BaseApi {
    private ConsultAddVideoReq req;

    public ConsultAddTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
    }

    protected String getService() {
        return "smarthos.consult.phone.add";
    }

    public void setData(ConsultAddVideoReq req) {
        this.req = req;
        // Overwrites any service the caller set; getService is overridable, so a
        // ConsultAddPresenter gets its own name here.
        req.service = getService();
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(ConsultApi.class).add(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<DeptsConsultRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<DeptsConsultRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // Returns 600 whatever code is passed in.
                        return 600;
                    }
                });
    }
}
