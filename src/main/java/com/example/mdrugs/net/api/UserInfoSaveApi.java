/*
 * Saves a patient's details, either adding a new record or modifying an existing one depending on
 * the service name. initRequest sets the add service, and markAsModify switches the same request
 * to the modify service. The caller fills the request through getRequest, sets a listener and then
 * lets doRequest send it via MdrugsApi.saveUserInfo with the base headers. The result arrives as
 * DrugSaveUserInfoRes on success or as an error message.
 */
package com.example.mdrugs.net.api;

import android.util.Log;

import com.example.mdrugs.net.req.DrugGetUserListReq;
import com.example.mdrugs.net.res.DrugSaveUserInfoRes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import com.retrofits.net.base.ApiContext;
import com.retrofits.util.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 新增就诊人/修改就诊人信息
 */
public class UserInfoSaveApi extends BaseApi {

    public UserInfoSaveApi(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected void initRequest() {
        request = new DrugGetUserListReq();
        request.service = "smarthos.drugs.userinfo.add";
        setRequest(request);
    }

    /**
     * Created in initRequest; both markAsModify and callers via getRequest change this object, and
     * doRequest sends it as it stands at call time.
     */
    private DrugGetUserListReq request;

    /**
     * Needs initRequest to have created request, and must be called before doRequest to take
     * effect. No method switches back to the add service, so the change lasts until initRequest
     * creates a new request.
     */
    public void markAsModify(){
        request.service = "smarthos.drugs.userinfo.modify";
    }

    public DrugGetUserListReq getRequest(){
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The retrofit and other arguments go unused; a fresh Retrofit on ApiConfig.baseUrl is built
        // per call.
        Retrofit freshRetrofit = buildRetrofit(ApiConfig.baseUrl);
        MdrugsApi drugsApi = freshRetrofit.create(MdrugsApi.class);
        //这里采用的是Java的动态代理模式
        drugsApi.saveUserInfo(getHeaders(),request).enqueue(new Callback<DrugSaveUserInfoRes>() {
            @Override
            public void onResponse(Call<DrugSaveUserInfoRes> call, Response<DrugSaveUserInfoRes> response) {
                // A non-2xx reply gives a null body in Retrofit and is reported with the busy
                // message.
                if (listener != null && response.body() != null){
                    // Logged through a default Gson that omits null fields.
                    String json  = new Gson().toJson(response.body());
                    Log.e("response = ",json);
                    listener.onSuccess(response.body());
                } else if (listener!= null){
                    listener.onError("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<DrugSaveUserInfoRes> call, Throwable throwable) {
                // Network and decoding failures come here; the listener gets the throwable's
                // toString, while the log uses JsonUtil.getErrorInfo for fuller text.
                if (listener!= null){
                    listener.onError("请求失败了" + throwable.toString());
                    Log.e("Throwable ", JsonUtil.getErrorInfo(throwable));
                }
            }
        });
    }


    /**
     * Builds a new Gson and Retrofit per call; patient fields left null are sent as JSON null, and
     * the url's path must end in "/" or the builder throws.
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
         * The Object is the decoded DrugSaveUserInfoRes; the receiver casts it back.
         */
        void onSuccess(Object response);
        void onError(String errMsg);
    }

    /**
     * Both callbacks do nothing while this is null.
     */
    private ResultListener listener;
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
