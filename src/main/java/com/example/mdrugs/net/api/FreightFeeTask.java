/*
 * Asks for the freight fee by posting a GetTransportFeeReq with the freight service to
 * getFreightFee. The caller fills the request through getRequest() before sending, and the
 * GetTransportFeeRes body goes to the listener.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.GetTransportFeeReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 运费
 */
public class FreightFeeTask extends DrugTask<GetTransportFeeReq> {

    public interface TransportFeeCallback extends ResultListener {
    }

    public FreightFeeTask(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected GetTransportFeeReq buildRequest() {
        GetTransportFeeReq req = new GetTransportFeeReq();
        req.service = "smarthos.drugs.freight.fee";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.getFreightFee(getHeaders(), request);
    }
}
