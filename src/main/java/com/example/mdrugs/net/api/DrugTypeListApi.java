/*
 * Fetches the drug classification by posting a DrugDetailsReq with the classification service to
 * getTypeList. The DrugTypeListRes reply goes whole to the listener.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 获取药品三级分类
 */
public class DrugTypeListApi extends DrugTask<DrugDetailsReq> {

    public interface DrugTypeListCallback extends ResultListener {
    }

    public DrugTypeListApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugDetailsReq buildRequest() {
        DrugDetailsReq req = new DrugDetailsReq();
        req.service = "smarthos.drugs.classification.list";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.getTypeList(getHeaders(), request);
    }
}
