/*
 * Fetches the shopping-cart total for the service name set in initRequest and reports it through a
 * ResultListener. The caller fills the object returned by getRequest and registers a listener.
 * doRequest then builds a Gson-backed Retrofit and sends that request with the base headers
 * through MdrugsApi.getCartAmount. The decoded DrugGetAllAmountRes goes to onSuccess, or a message
 * goes to onError. The listener is read only when a callback fires, so it must be set before the
 * response arrives.
 */
package com.example.mdrugs.net.api;

import android.util.Log;

import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugGetAllAmountRes;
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
 * 获取购物车总价格
 */
public class CartAmountApi extends BaseApi {

    /**
     * Created in initRequest, and getRequest returns this same object, so whatever the caller
     * writes into it is exactly what doRequest sends.
     */
    private DrugDetailsReq request;

    public CartAmountApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected void initRequest() {
        request = new DrugDetailsReq();
        request.service = "smarthos.drugs.shoppingcart.amount";
        setRequest(request);
    }

    public DrugDetailsReq getRequest(){
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The retrofit and other arguments are ignored; every call builds a new Retrofit on
        // ApiConfig.baseUrl.
        Retrofit freshRetrofit = buildRetrofit(ApiConfig.baseUrl);
        MdrugsApi drugsApi = freshRetrofit.create(MdrugsApi.class);
        drugsApi.getCartAmount(getHeaders(),request).enqueue(new Callback<DrugGetAllAmountRes>() {
            @Override
            public void onResponse(Call<DrugGetAllAmountRes> call, Response<DrugGetAllAmountRes> response) {
                // Retrofit leaves body() null for non-2xx responses, so HTTP error statuses end up
                // in the generic busy-message branch rather than onSuccess.
                if (listener != null && response.body() != null){
                    // The log uses a default Gson, which drops null fields, unlike the
                    // serializeNulls converter that encodes the request.
                    String json  = new Gson().toJson(response.body());
                    Log.e("response = ",json);
                    listener.onSuccess(response.body());
                } else if (listener!= null){
                    listener.onError("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<DrugGetAllAmountRes> call, Throwable throwable) {
                // Reached for transport errors and for exceptions while decoding the body; with no
                // listener set, the failure goes unreported.
                if (listener!= null){
                    listener.onError("请求失败了" + throwable.toString());
                    Log.e("Throwable ",throwable.toString());
                }
            }
        });
    }


    /**
     * Builds a new Gson and Retrofit with a default HTTP client on every call; url must be a valid
     * HTTP URL whose path ends in "/" or Retrofit's builder throws.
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
         * The body arrives typed as Object, so the receiver casts it back to DrugGetAllAmountRes.
         */
        void onSuccess(Object response);
        void onError(String errMsg);
    }

    /**
     * Null until setListener is called; both callbacks check it before use.
     */
    private ResultListener listener;
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
