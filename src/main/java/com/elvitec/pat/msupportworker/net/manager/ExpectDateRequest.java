/*
 * Requests the selectable expected due dates. initRequest builds a SupportReq with the expect-date
 * service name, and doRequest posts it through SupportApi.expectDate. The outcome reaches the
 * listener through SupportBaseRequest.send.
 */
package com.elvitec.pat.msupportworker.net.manager;

import com.retrofits.net.base.ApiContext;

import retrofit2.Retrofit;

/**
 * 可选的预产期
 */
public class ExpectDateRequest extends SupportBaseRequest {

    private SupportApi.SupportReq req;

    public ExpectDateRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new SupportApi.SupportReq();
        req.service = "smarthos.support.expect.date";
        setRequest(req);
    }

    public void setOnResultListener(ExpectDateListener listener) {
        setListener(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        send(retrofit.create(SupportApi.class).expectDate(getHeaders(), req));
    }

    public interface ExpectDateListener extends ResultListener {
    }
}
