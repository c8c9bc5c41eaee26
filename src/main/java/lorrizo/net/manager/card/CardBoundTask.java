/*
 * Binds or unbinds a visit card for a patient through CardApi.bound. Callers fill the request
 * obtained from getRequest first, then call bound or unbound, which sets the service and the
 * result code. Success reports that code and failure reports the code plus one, with the updated
 * IllPatRes as the result.
 */
package lorrizo.net.manager.card;

import com.retrofits.net.base.ApiContext;

import lorrizo.net.req.hos.CardBoundReq;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 绑定（1010）或解绑（1020）就诊卡，返回更新后的就诊人；失败 1011 / 1021
 */
public class CardBoundTask extends BaseApi {

    public static final int BOUND = 1010, UNBOUND = 1020;

    private CardBoundReq request;
    private int code;

    public CardBoundTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CardBoundReq();
        setRequest(request);
    }

    /**
     * Exposes the shared request so callers can set card and patient fields before calling bound
     * or unbound.
     */
    public CardBoundReq getRequest() {
        return request;
    }

    public void bound() {
        code = BOUND;
        request.service = "smarthos.user.commpat.card.bound";
        doRequest();
    }

    public void unbound() {
        code = UNBOUND;
        request.service = "smarthos.user.commpat.card.unbound";
        doRequest();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Captured when the request is sent, so a later bound or unbound call cannot change the
        // code this callback reports.
        final int code = this.code;
        retrofit.create(CardApi.class).bound(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<IllPatRes>>(this, request) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<IllPatRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int c) {
                        return super.successCode(code);
                    }

                    @Override
                    public int failureCode(int c, String msg) {
                        return super.failureCode(code + 1, msg);
                    }
                });
    }
}
