/*
 * Fetches the home page content for whoever is signed in. initRequest builds one HomeReq with the
 * home index service. Each doRequest refreshes that request's patient id from the current
 * application user, posts it through HomeService.queryHome, and passes the obj of the wrapped
 * answer to ResultCallback.
 */
package dranodor.net.manager.home;

import com.retrofits.net.base.ApiContext;

import dranodor.net.res.home.DocHomeRes;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the home content (banner, news, doctors, unread counts); the answer reaches the context as
 * code 300 with a DocHomeRes.
 */
public class HomeIndexTask extends BaseApi {
    private HomeReq req;

    public HomeIndexTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new HomeReq();
        req.service = "smarthos.user.home.index";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The user is read at send time rather than in initRequest, so signing in or out between
        // requests changes the patId. With no user, patId is set to null.
        UserPat user = AppApplication.getInstance().getUserPat();
        req.patId = user == null ? null : user.id;
        retrofit.create(HomeService.class).queryHome(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<DocHomeRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<DocHomeRes>> response) {
                        return response.body().obj;
                    }
                });
    }

    public static class HomeReq extends MBaseReq {
        public String service;
        public String patId;
    }
}
