/*
 * Settles the shopping cart by posting a DrugBuyNowReq with the cart-settle service to
 * confirmOrder. BuyNowTask uses the same endpoint, so both flows receive a ConfirmOrderRes.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugBuyNowReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 购物车结算：确认订单
 */
public class SettleCartApi extends DrugTask<DrugBuyNowReq> {

    public SettleCartApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugBuyNowReq buildRequest() {
        DrugBuyNowReq req = new DrugBuyNowReq();
        req.service = "smarthos.drugs.shoppingcart.settle";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.confirmOrder(getHeaders(), request);
    }
}
