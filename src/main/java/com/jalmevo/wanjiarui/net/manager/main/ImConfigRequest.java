/*
 * Requests the IM configuration for the current patient: initRequest builds the request with the
 * service name and patient id, and doRequest posts it and hands the callback the response's obj.
 * Whatever codes the callback receives, success is reported as 4022 and failure as 4023, so the
 * context tells this request apart by those values.
 */
package com.jalmevo.wanjiarui.net.manager.main;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.manager.app.AppService;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.im.GetImConfigRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the logged-in user's IM signature; the answer reaches the context as flag 4022.
 */
public class ImConfigRequest extends BaseApi {
    private AppService.ImConfigReq req;

    public ImConfigRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new AppService.ImConfigReq();
        req.service = "smarthos.im.config.get";
        UserPat user = AppApplication.getInstance().getUserPat();
        // With no logged-in user, patId is null and the request is still built and sent.
        req.patId = user == null ? null : user.id;
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(AppService.class).queryImConfig(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<GetImConfigRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<GetImConfigRes>> response) {
                        // The result passed on is the body's obj, a GetImConfigRes.
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return super.successCode(4022);
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return super.failureCode(4023, msg);
                    }
                });
    }
}
