/*
 * Posts a DrugBuyNowReq with the buy-now confirm service to confirmOrder, which SettleCartApi
 * shares, so both flows receive a ConfirmOrderRes. drugId, amout and loginUserId are filled on
 * getRequest() before sending.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugBuyNowReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 立即购买：确认订单
 */
public class BuyNowTask extends DrugTask<DrugBuyNowReq> {

    public interface BuyNowCallback extends ResultListener {
    }

    public BuyNowTask(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugBuyNowReq buildRequest() {
        DrugBuyNowReq req = new DrugBuyNowReq();
        req.service = "smarthos.drugs.buynow.confirm";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.confirmOrder(getHeaders(), request);
    }
}
