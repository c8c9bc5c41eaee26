/*
 * Submits a star rating and text for either a consult or a prescription. initRequest leaves the
 * service name unset, so one of the two setters must run before doRequest. Each setter chooses the
 * service and fills the fields, and success is reported as action code 8021.
 */
package brirolin.net.manager;

import com.retrofits.net.base.ApiContext;

import brirolin.net.req.EvaluateReq;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 提交问诊或处方的评价: 成功 8021
 */
public class EvaluateSubmitter extends BaseApi {
    private EvaluateReq req;

    public EvaluateSubmitter(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new EvaluateReq();
        setRequest(req);
    }

    public void setConsultEvaluate(String docId, String consultId, int star, String content) {
        // Each setter overwrites every field, so the last one called before doRequest decides what
        // is sent.
        req.service = "smarthos.consult.evaluate.save";
        req.docId = docId;
        req.consultId = consultId;
        req.star = star;
        req.content = content;
    }

    public void setPrescriptionEvaluate(String consultId, int star, String content) {
        req.service = "smarthos.prescription.evaluate.save";
        // Cleared so that a docId left by an earlier consult evaluation on the same instance is
        // not sent.
        req.docId = null;
        req.consultId = consultId;
        req.star = star;
        req.content = content;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).evaluate(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<Object>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<Object>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return 8021;
                    }
                });
    }
}
