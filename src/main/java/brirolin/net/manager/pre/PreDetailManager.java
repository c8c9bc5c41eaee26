/*
 * Loads one prescription's details by consultInfoId and prescriptionId. setData fills the request
 * built by initRequest, and doRequest posts it and passes back the GetPreHistoryRes from the
 * response's obj.
 */
package brirolin.net.manager.pre;

import com.retrofits.net.base.ApiContext;

import brirolin.net.manager.BriroLinApi;
import brirolin.net.req.pre.PreDetailReq;
import brirolin.net.res.pre.GetPreHistoryRes;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方详情: 50221 GetPreHistoryRes, 失败时为 null
 */
public class PreDetailManager extends BaseApi {
    private PreDetailReq req;

    public PreDetailManager(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new PreDetailReq();
        req.service = "smarthos.prescription.detail";
        setRequest(req);
    }

    /**
     * Overwrites both ids on the request made by initRequest, so call it before doRequest.
     */
    public void setData(String consultInfoId, String prescriptionId) {
        req.consultInfoId = consultInfoId;
        req.prescriptionId = prescriptionId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).getPreDetail(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<GetPreHistoryRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<GetPreHistoryRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // Success and failure both report 50221, so a receiver cannot tell them
                        // apart by the code. It must check the result instead, which the class
                        // comment says is null on failure.
                        return 50221;
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return 50221;
                    }
                });
    }
}
