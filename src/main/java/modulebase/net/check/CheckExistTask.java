/*
 * Queries the current referral record. It reuses the CheckCardReq request type under a different
 * service name and posts it through CheckService.queryCheckExist, which parses the reply as
 * CheckExistRes. Callers fill the request through getRequest and register a CheckExistListener.
 * doRequest then builds its own Retrofit on ApiConfig.baseUrl and reports either the body or one
 * of two fixed error texts.
 */
package modulebase.net.check;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import modulebase.net.req.check.CheckCardReq;
import modulebase.net.res.check.CheckExistRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CheckExistTask extends BaseApi {
    private CheckCardReq request;
    private CheckExistListener listener;

    /**
     * 查询当前转诊记录是否存在
     */
    public CheckExistTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CheckCardReq();
        request.service = "smarthos.yygh.referral.records.current.kh.new";
        setRequest(request);
    }

    /**
     * Gives out the live request, so any fields the caller sets here are sent by doRequest.
     */
    public CheckCardReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The Retrofit parameter is replaced, so the base URL always comes from ApiConfig.baseUrl.
        retrofit = createRetrofit(ApiConfig.baseUrl);
        retrofit.create(CheckService.class)
                .queryCheckExist(getHeaders(), request)
                .enqueue(new Callback<CheckExistRes>() {
                    @Override
                    public void onResponse(Call<CheckExistRes> call, Response<CheckExistRes> response) {
                        Log.e("response = ", String.valueOf(response.body()));
                        // The listener gets the body only when it is non-null; an error status or
                        // an empty reply goes to onError. With no listener, nothing is reported.
                        if(listener != null && response.body() != null)
                            listener.onSuccess(response.body());
                        else if(listener != null)
                            listener.onError("服务器繁忙，请稍后再试");
                    }

                    @Override
                    public void onFailure(Call<CheckExistRes> call, Throwable t) {
                        // This text differs from the null-body message, so the two failure paths
                        // stay distinguishable.
                        if(listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public Retrofit createRetrofit(String baseUrl) {
        // serializeNulls keeps unset request fields in the JSON as null.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public void setListener(CheckExistListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess passes the CheckExistRes body as Object.
     */
    public interface CheckExistListener {
        void onSuccess(Object o);

        void onError(String error);
    }

}
