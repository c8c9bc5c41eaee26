/*
 * Fetches one drug's details by posting a DrugDetailsReq with the detail service to
 * getDrugDetails. The listener receives a DrugDetailsRes holding the drug and its evaluation
 * summary.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 药品详情
 */
public class DrugDetailsApi extends DrugTask<DrugDetailsReq> {

    public DrugDetailsApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugDetailsReq buildRequest() {
        DrugDetailsReq req = new DrugDetailsReq();
        req.service = "smarthos.drugs.detail";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.getDrugDetails(getHeaders(), request);
    }
}
