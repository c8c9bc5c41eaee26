/*
 * Queries tracking data for a drug order and passes the outcome to a ResultListener. The caller
 * fills the DrugDetailsReq from getRequest and sets a listener. doRequest then builds a
 * Gson-backed Retrofit and sends the request with the base headers through MdrugsApi.getLogistics.
 * A non-null DrugQueryLogisticsRes goes to onSuccess, and anything else goes to onError.
 */
package com.example.mdrugs.net.api;

import android.util.Log;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugQueryLogisticsRes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import com.retrofits.net.base.ApiContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 物流信息查询
 */
public class LogisticsApi extends BaseApi {

    public LogisticsApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected void initRequest() {
        request = new DrugDetailsReq();
        request.service = "smarthos.drugs.order.track";
        setRequest(request);
    }

    /**
     * Created in initRequest; fields the caller sets through getRequest are what doRequest sends.
     */
    private DrugDetailsReq request;

    public DrugDetailsReq getRequest(){
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The retrofit and other arguments go unused; a fresh Retrofit on ApiConfig.baseUrl is built
        // per call.
        Retrofit freshRetrofit = buildRetrofit(ApiConfig.baseUrl);
        MdrugsApi drugsApi = freshRetrofit.create(MdrugsApi.class);
        //这里采用的是Java的动态代理模式
        drugsApi.getLogistics(getHeaders(),request).enqueue(new Callback<DrugQueryLogisticsRes>() {
            @Override
            public void onResponse(Call<DrugQueryLogisticsRes> call, Response<DrugQueryLogisticsRes> response) {
                // Retrofit yields a null body for non-2xx responses, so those become the busy
                // message instead of a success. This success path does not log the body.
                if (listener != null && response.body() != null){
                    listener.onSuccess(response.body());
                } else if (listener!= null){
                    listener.onError("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<DrugQueryLogisticsRes> call, Throwable throwable) {
                // Covers connection errors and exceptions while decoding the body; nothing is
                // reported if no listener is set.
                if (listener!= null){
                    listener.onError("请求失败了" + throwable.toString());
                    Log.e("Throwable ",throwable.toString());
                }
            }
        });
    }


    /**
     * Builds a fresh Gson and Retrofit with a default client on every call. With serializeNulls,
     * unset request fields go out as JSON null, and the url's path must end in "/" or the builder
     * throws.
     */
    public Retrofit buildRetrofit(String url) {
        Gson gson = new GsonBuilder()
                .serializeNulls()//序列化 null 字段
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }


    //接口实现，把结果返回给调用者
    public interface ResultListener{
        /**
         * Receives the body as Object, to be cast to DrugQueryLogisticsRes.
         */
        void onSuccess(Object response);
        void onError(String errMsg);
    }

    /**
     * Null until setListener runs; each callback checks it first.
     */
    private ResultListener listener;
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
