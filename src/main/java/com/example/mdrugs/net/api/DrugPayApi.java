/*
 * Requests payment parameters for an order by posting a DrugDetailsReq with the pay service to
 * payOrder. The reply is a DrugBaseRes whose obj is a plain String.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 订单支付参数
 */
public class DrugPayApi extends DrugTask<DrugDetailsReq> {

    public DrugPayApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugDetailsReq buildRequest() {
        DrugDetailsReq req = new DrugDetailsReq();
        req.service = "smarthos.drugs.order.pay";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.payOrder(getHeaders(), request);
    }
}
