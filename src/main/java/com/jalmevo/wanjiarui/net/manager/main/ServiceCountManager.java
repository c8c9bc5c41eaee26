/*
 * Singleton ApiContext that fetches a count through a nested CountTask and stores it with
 * DbManager. request sends the call only when a user is logged in. The callback turns the response
 * into an int, and onRequestBack saves it when the result code is 300.
 */
package com.jalmevo.wanjiarui.net.manager.main;

import com.retrofits.net.base.ApiContext;

import java.util.Map;

import modulebase.db.manager.DbManager;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Loads the user's consult service count and keeps it in DbManager, whose save refreshes the main
 * screen's badges.
 */
public class ServiceCountManager implements ApiContext {
    private static ServiceCountManager instance;

    public static ServiceCountManager getInstance() {
        if (instance == null) instance = new ServiceCountManager();
        return instance;
    }

    public void request() {
        UserPat user = AppApplication.getInstance().getUserPat();
        // No user means no request and no change to the stored count.
        if (user == null) return;
        CountTask task = new CountTask(this);
        // The patient id goes on the task's req before doRequest sends it.
        task.req.patId = user.id;
        task.doRequest();
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // Any other code is ignored, which leaves the stored count at its last value.
        if (what != 300) return;
        // The cast holds because parseResponse returns an int, which is boxed as an Integer.
        DbManager.getInstance().setServiceCount((Integer) result);
    }

    @Override
    public void onProgress(int what, String url, String path, long total, long current) {
    }

    interface CountService {
        /**
         * Posts to the Retrofit base URL itself; the service name travels in the body.
         */
        @POST("./")
        Call<MBaseResultObject<CountRes>> queryCount(@HeaderMap Map<String, String> map, @Body CountReq req);
    }

    static class CountReq extends MBaseReq {
        public String service;
        public String patId;
    }

    static class CountRes {
        public int count;
    }

    static class CountTask extends BaseApi {
        CountReq req;

        CountTask(ApiContext context) {
            super(context);
        }

        @Override
        protected void initRequest() {
            req = new CountReq();
            req.service = "smarthos.consult.service.count";
            setRequest(req);
        }

        @Override
        protected void doRequest(Retrofit retrofit, String other) {
            retrofit.create(CountService.class).queryCount(getHeaders(), req)
                    .enqueue(new ResultCallback<MBaseResultObject<CountRes>>(this, req) {
                        @Override
                        public Object parseResponse(Response<MBaseResultObject<CountRes>> response) {
                            // A missing obj yields 0 rather than null.
                            return response.body().obj == null ? 0 : response.body().obj.count;
                        }
                    });
        }
    }
}
