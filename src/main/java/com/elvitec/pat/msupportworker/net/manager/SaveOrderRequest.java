/*
 * Submits a support order. initRequest creates a SaveOrderReq tagged with the save service name,
 * the caller fills it through getReq, and doRequest posts that same object through
 * SupportApi.saveOrder, expecting a SaveOrderRes body.
 */
package com.elvitec.pat.msupportworker.net.manager;

import com.elvitec.pat.msupportworker.net.req.SaveOrderReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Retrofit;

/**
 * 护工月嫂下单
 */
public class SaveOrderRequest extends SupportBaseRequest {

    private SaveOrderReq req;

    public SaveOrderRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new SaveOrderReq();
        req.service = "smarthos.support.order.save";
        setRequest(req);
    }

    /**
     * Returns the live request object, so whatever is set on it is exactly what gets sent.
     */
    public SaveOrderReq getReq() {
        return req;
    }

    public void setOnResultListener(SaveOrderListener listener) {
        setListener(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        send(retrofit.create(SupportApi.class).saveOrder(getHeaders(), req));
    }

    public interface SaveOrderListener extends ResultListener {
    }
}
