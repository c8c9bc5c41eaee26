/*
 * Marks an order as received by posting a DrugDetailsReq with the receipt service to orderReceipt.
 * The caller sets the order number on getRequest() before sending, and the listener gets the
 * DrugAddToCenterRes body.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 确认收货
 */
public class ConfirmReceiptApi extends DrugTask<DrugDetailsReq> {

    public interface ConfirmReceiptCallback extends ResultListener {
    }

    public ConfirmReceiptApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugDetailsReq buildRequest() {
        DrugDetailsReq req = new DrugDetailsReq();
        req.service = "smarthos.drugs.order.receipt";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.orderReceipt(getHeaders(), request);
    }
}
