/*
 * Confirms the drug purchase for one prescription. initRequest sets the service name, and callers
 * fill consultInfoId and prescriptionId directly through getReq before doRequest. The
 * GetPreHistoryRes in the response's obj is reported as action code 5124, and every failure is
 * reported as 5135.
 */
package brirolin.net.manager.pre;

import com.retrofits.net.base.ApiContext;

import brirolin.net.manager.BriroLinApi;
import brirolin.net.req.pre.ConfirmPreDrugReq;
import brirolin.net.res.pre.GetPreHistoryRes;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 确认处方购药: 成功 5124, 失败 5135
 */
public class ConfirmPreDrugTask extends BaseApi {
    private ConfirmPreDrugReq req;

    public ConfirmPreDrugTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ConfirmPreDrugReq();
        req.service = "smarthos.prescription.drug.confirm";
        setRequest(req);
    }

    /**
     * Returns the same object that doRequest sends, so the fields set on it are what the server
     * receives. initRequest must have run first, or this returns null.
     */
    public ConfirmPreDrugReq getReq() {
        return req;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).confirmPreDrug(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<GetPreHistoryRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<GetPreHistoryRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return 5124;
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return 5135;
                    }
                });
    }
}
