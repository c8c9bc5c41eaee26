/*
 * Submits an order to submitOrder, with the service choosing the variant: the plain submit service
 * by default, or the buy-now or prescription service after setSourceBuyNow or
 * setSourcePrescription. These setters write to the built request, so they must follow
 * initRequest, and the last one called decides the service.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugSubmitOrderReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 提交订单
 */
public class SubmitOrderTask extends DrugTask<DrugSubmitOrderReq> {

    public interface SubmitOrderCallback extends ResultListener {
    }

    public SubmitOrderTask(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugSubmitOrderReq buildRequest() {
        DrugSubmitOrderReq req = new DrugSubmitOrderReq();
        req.service = "smarthos.drugs.order.submit";
        return req;
    }

    /**
     * 立即购买下单
     */
    public void setSourceBuyNow() {
        request.service = "smarthos.drugs.order.buynow.submit";
    }

    /**
     * 处方单下单
     */
    public void setSourcePrescription() {
        request.service = "smarthos.drugs.order.prescription.submit";
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.submitOrder(getHeaders(), request);
    }
}
