/*
 * Requests the shopping-cart list by sending a DrugAddToCenterReq through the cart endpoint, the
 * same one DrugAddToCenterApi uses. Only the service string differs, and the reply arrives as a
 * DrugAddToCenterRes.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugAddToCenterReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 购物车列表
 */
public class CartListApi extends DrugTask<DrugAddToCenterReq> {

    public CartListApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugAddToCenterReq buildRequest() {
        DrugAddToCenterReq req = new DrugAddToCenterReq();
        req.service = "smarthos.drugs.shoppingcart.list";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.cart(getHeaders(), request);
    }
}
