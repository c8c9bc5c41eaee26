/*
 * Searches drugs by posting a DrugSearchListReq with the search-list service to searchDrugs.
 * Keyword, classification, sort and page are set on getRequest() before sending, and the reply is
 * a DrugSearchListRes.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugSearchListReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;

/**
 * 药品搜索列表
 */
public class DrugSearchListApi extends DrugTask<DrugSearchListReq> {

    public interface DrugSearchListCallback extends ResultListener {
    }

    public DrugSearchListApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected DrugSearchListReq buildRequest() {
        DrugSearchListReq req = new DrugSearchListReq();
        req.service = "smarthos.drugs.search.list";
        return req;
    }

    @Override
    protected Call<?> call(MdrugsApi api) {
        return api.searchDrugs(getHeaders(), request);
    }
}
