/*
 * Cancels or deletes an order through orderAction. The body starts with the cancel service.
 * setDeleteOrder or setCancelOrder then rewrites service on the built request, the last call
 * winning, so both must follow initRequest.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugCancelReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 取消/删除订单
 */
public class OrderActionApi extends DrugTask<DrugCancelReq> {

    public interface OrderActionCallback extends ResultListener {
    }

    public OrderActionApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugCancelReq buildRequest() {
        DrugCancelReq req = new DrugCancelReq();
        req.service = "smarthos.drugs.order.cancel";
        return req;
    }

    /**
     * Puts the cancel service back, for example after an earlier setDeleteOrder on the same task.
     */
    public void setCancelOrder() {
        request.service = "smarthos.drugs.order.cancel";
    }

    public void setDeleteOrder() {
        request.service = "smarthos.drugs.order.delete";
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.orderAction(getHeaders(), request);
    }
}
