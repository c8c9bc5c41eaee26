/*
 * Adds a drug to the cart by posting a DrugAddToCenterReq with the cart-add service to the cart
 * endpoint shared with CartListApi. drugId, amout, operType and loginUserId are set on
 * getRequest() beforehand.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugAddToCenterReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 加入购物车
 */
public class DrugAddToCenterApi extends DrugTask<DrugAddToCenterReq> {

    public interface DrugAddToCenterCallback extends ResultListener {
    }

    public DrugAddToCenterApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugAddToCenterReq buildRequest() {
        DrugAddToCenterReq req = new DrugAddToCenterReq();
        req.service = "smarthos.drugs.shoppingcart.add";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.cart(getHeaders(), request);
    }
}
