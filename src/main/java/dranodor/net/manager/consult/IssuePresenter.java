/*
 * Submits a picture-and-text or department consult. The caller passes a ConsultIssueReq to submit
 * or setRequest, which stamps the service name, and may then set a price in yuan. doRequest later
 * posts the held request and hands back the obj inside the wrapped answer.
 */
package dranodor.net.manager.consult;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.consult.ConsultIssueReq;
import dranodor.net.res.consult.DeptsConsultRes;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 图文、科室问诊: 成功 126 DeptsConsultRes
 */
public class IssuePresenter extends BaseApi {
    private ConsultIssueReq req;

    public IssuePresenter(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
    }

    public void setRequest(ConsultIssueReq req) {
        this.req = req;
        req.service = "smarthos.consult.pic.issue";
        // The cast picks the base class overload; without it this method would call itself until
        // the stack overflows.
        setRequest((MBaseReq) req);
    }

    /*医生问诊*/
    public void submit(ConsultIssueReq req) {
        setRequest(req);
    }

    /*费用, 元*/
    public void setPrice(String price) {
        // Converts yuan text to whole fen, so "12.5" becomes 1250. Math.round absorbs float error
        // such as 0.29 * 100 = 28.999…, which gives 29. This must follow setRequest, because it
        // writes into the held req.
        req.payFee = (int) Math.round(Double.parseDouble(price) * 100);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(ConsultApi.class).issue(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<DeptsConsultRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<DeptsConsultRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return 126;
                    }
                });
    }
}
