/*
 * Fetches one support order's details. initRequest creates a SupportReq with the order-detail
 * service name, setOrderId fills in its id, and doRequest posts it through
 * SupportApi.orderDetails, expecting a GetOrderListRes body.
 */
package com.elvitec.pat.msupportworker.net.manager;

import com.retrofits.net.base.ApiContext;

import retrofit2.Retrofit;

/**
 * 护工月嫂订单详情
 */
public class OrderDetailsRequest extends SupportBaseRequest {

    private SupportApi.SupportReq req;

    public OrderDetailsRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new SupportApi.SupportReq();
        req.service = "smarthos.support.order.detail";
        setRequest(req);
    }

    /**
     * This writes into req, which stays null until initRequest has run.
     */
    public void setOrderId(String id) {
        req.id = id;
    }

    public void setOnResultListener(ResultListener listener) {
        setListener(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        send(retrofit.create(SupportApi.class).orderDetails(getHeaders(), req));
    }
}
