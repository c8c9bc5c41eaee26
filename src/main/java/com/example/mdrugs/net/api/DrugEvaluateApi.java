/*
 * Submits an order evaluation by sending a DrugEvaluateReq with the evaluate service to
 * evaluateOrder. The reply is typed as DrugAllEvaluationRes, and the listener reads its code and
 * msg.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugEvaluateReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 评价订单
 */
public class DrugEvaluateApi extends DrugTask<DrugEvaluateReq> {

    public DrugEvaluateApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugEvaluateReq buildRequest() {
        DrugEvaluateReq req = new DrugEvaluateReq();
        req.service = "smarthos.drugs.order.evaluate";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.evaluateOrder(getHeaders(), request);
    }
}
