/*
 * Fetches one consult's details. initRequest fills a request with the consult-details service
 * name, setConsultId adds the id, and doRequest posts it. The ConsultInfoDTO in the response's obj
 * comes back under action code 800, which BriroLinDetailsActivity waits for.
 */
package brirolin.net.manager;

import com.retrofits.net.base.ApiContext;

import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.res.ConsultInfoDTO;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 问诊详情: 成功 800 ConsultInfoDTO
 */
public class ConsultDetailsManager extends BaseApi {
    private ConsultDetailsReq req;

    public ConsultDetailsManager(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ConsultDetailsReq();
        req.service = "smarthos.consult.details";
        setRequest(req);
    }

    /**
     * Writes into the req made by initRequest, so it must run after that and before doRequest.
     */
    public void setConsultId(String consultId) {
        req.consultId = consultId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).getConsultDetails(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<ConsultInfoDTO>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<ConsultInfoDTO>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return 800;
                    }
                });
    }
}
