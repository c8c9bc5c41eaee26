/*
 * Loads drug evaluations by posting a DrugDetailsReq with the evaluate-list service to
 * getEvaluations. The caller sets drugId and pageNum on getRequest(), and the reply is a
 * DrugAllEvaluationRes.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 药品评价列表
 */
public class DrugEvaluationApi extends DrugTask<DrugDetailsReq> {

    public DrugEvaluationApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugDetailsReq buildRequest() {
        DrugDetailsReq req = new DrugDetailsReq();
        req.service = "smarthos.drugs.evaluate.list";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.getEvaluations(getHeaders(), request);
    }
}
