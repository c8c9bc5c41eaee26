/*
 * Retrieves the list of drug orders and hands it to a ResultListener. initRequest creates a
 * DrugGetOrderListReq with the list service name, and callers fill its other fields through
 * getRequest. doRequest builds a Gson-backed Retrofit and sends the request with the base headers
 * via MdrugsApi.getOrderList. A decoded DrugGetOrderListRes is logged and passed to onSuccess,
 * while HTTP errors and failures become onError messages.
 */
package com.example.mdrugs.net.api;

import android.util.Log;

import com.example.mdrugs.net.req.DrugGetOrderListReq;
import com.example.mdrugs.net.res.DrugGetOrderListRes;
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
 * 获取订单列表
 */
public class OrderListApi extends BaseApi {

    public OrderListApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected void initRequest() {
        request = new DrugGetOrderListReq();
        request.service = "smarthos.drug.order.list";
        setRequest(request);
    }

    /**
     * Created in initRequest and exposed by getRequest, so caller settings on it are what
     * doRequest transmits.
     */
    private DrugGetOrderListReq request;

    public DrugGetOrderListReq getRequest(){
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The retrofit and other arguments go unused; a fresh Retrofit on ApiConfig.baseUrl is built
        // per call.
        Retrofit freshRetrofit = buildRetrofit(ApiConfig.baseUrl);
        MdrugsApi drugsApi = freshRetrofit.create(MdrugsApi.class);
        //这里采用的是Java的动态代理模式
        drugsApi.getOrderList(getHeaders(),request).enqueue(new Callback<DrugGetOrderListRes>() {
            @Override
            public void onResponse(Call<DrugGetOrderListRes> call, Response<DrugGetOrderListRes> response) {
                // For non-2xx statuses Retrofit provides no body, so those replies go to the
                // busy-message branch rather than onSuccess.
                if (listener != null && response.body() != null){
                    // Logging uses a default Gson that skips null fields, so the logged JSON can
                    // show fewer keys than the response had.
                    String json  = new Gson().toJson(response.body());
                    Log.e("response = ",json);
                    listener.onSuccess(response.body());
                } else if (listener!= null){
                    listener.onError("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<DrugGetOrderListRes> call, Throwable throwable) {
                // Reached for transport errors and body-decoding exceptions, with the throwable
                // text added to the message.
                if (listener!= null){
                    listener.onError("请求失败了" + throwable.toString());
                    Log.e("Throwable ",throwable.toString());
                }
            }
        });
    }


    /**
     * Each call builds its own Gson and Retrofit; serializeNulls sends unset request fields as
     * JSON null, and the url must end its path with "/" for Retrofit to accept it.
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
         * The receiver casts the Object to DrugGetOrderListRes.
         */
        void onSuccess(Object response);
        void onError(String errMsg);
    }

    /**
     * Null by default; each callback checks it, so a call with no listener finishes without
     * notice.
     */
    private ResultListener listener;
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
