/*
 * Builds a DrugCancelReq with the buy-again service and posts it through MdrugsApi.orderAction,
 * the endpoint OrderActionApi also uses; only the service string in the body differs. Other fields
 * are set on getRequest() after the request is built and before it is sent.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugCancelReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 再次购买：把订单药品加入购物车
 */
public class BuyAgainRequest extends DrugTask<DrugCancelReq> {

    public interface BuyAgainCallback extends ResultListener {
    }

    public BuyAgainRequest(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugCancelReq buildRequest() {
        DrugCancelReq req = new DrugCancelReq();
        req.service = "smarthos.drugs.order.buyagain";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.orderAction(getHeaders(), request);
    }
}
