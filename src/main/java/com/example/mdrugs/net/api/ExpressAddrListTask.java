/*
 * Loads the user's delivery addresses without DrugTask. It builds its own DrugDetailsReq with the
 * express-list service, posts it to getAddresses and lets ResultCallback deliver the outcome.
 * setLoginUser must run after initRequest has created the request and before sending.
 */
package com.example.mdrugs.net.api;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.ExpressAddrsRes;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.activity.AppApplication;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 收货地址列表：成功 300（List<ExpressAddrsRes>），失败 301
 */
public class ExpressAddrListTask extends BaseApi {
    private DrugDetailsReq request;

    public ExpressAddrListTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new DrugDetailsReq();
        request.service = "smarthos.user.pat.express.list";
        setRequest(request);
    }

    /**
     * 以当前登录用户查询
     */
    public void setLoginUser() {
        // Copies the id of the patient AppApplication holds at call time; a later login change
        // does not update the request.
        request.loginUserId = AppApplication.getInstance().getUserPat().id;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(MdrugsApi.class).getAddresses(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<ExpressAddrsRes>>(this, request) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<ExpressAddrsRes>> response) {
                        // Only the list field of the wrapped reply is handed on, not the envelope
                        // around it.
                        return response.body().list;
                    }
                });
    }
}
