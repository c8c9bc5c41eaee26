/*
 * Sends a keyword query for search suggestions and returns the result to a ResultListener. Callers
 * fill the request from getRequest, and doRequest builds a Gson-backed Retrofit. Unlike a bare
 * builder, that Retrofit runs on an OkHttpClient that createClient makes once per instance. The
 * client's interceptor either sets fixed headers on each request or wraps the response body for
 * progress reporting. SSL settings from DefaultServiceParams apply only when HTTPS is enabled, and
 * connect, read and write each have a 60-second timeout.
 */
package com.example.mdrugs.net.api;

import android.util.Log;

import com.example.mdrugs.net.req.DrugSearchListReq;
import com.example.mdrugs.net.res.DrugKeySearchListRes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import modulebase.net.api.DefaultServiceParams;
import com.retrofits.net.base.ApiContext;
import com.retrofits.net.client.ProgressListener;
import com.retrofits.net.client.ServiceParams;
import com.retrofits.net.client.SslConfigurer;
import com.retrofits.net.client.body.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 搜索联想词
 */
public class DrugSearchApi extends BaseApi {

    public DrugSearchApi(ApiContext apiContext) {
        super(apiContext);
    }

    /**
     * Built on the first createClient call and then shared by every Retrofit this instance builds,
     * so its interceptor, SSL and timeout settings are fixed from then on.
     */
    private OkHttpClient client;
    private ProgressListener progressListener;

    @Override
    protected void initRequest() {
        request = new DrugSearchListReq();
        request.service = "smarthos.drugs.keyword.query";
        setRequest(request);
    }

    /**
     * Created in initRequest and handed out by getRequest, so keyword fields the caller sets on it
     * are what doRequest sends.
     */
    private DrugSearchListReq request;

    public DrugSearchListReq getRequest(){
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The retrofit and other arguments go unused; a new Retrofit is built per call, but it
        // reuses this instance's client.
        Retrofit freshRetrofit = buildRetrofit(ApiConfig.baseUrl);
        MdrugsApi drugsApi = freshRetrofit.create(MdrugsApi.class);
        //这里采用的是Java的动态代理模式
        drugsApi.searchKeyword(getHeaders(),request).enqueue(new Callback<DrugKeySearchListRes>() {
            @Override
            public void onResponse(Call<DrugKeySearchListRes> call, Response<DrugKeySearchListRes> response) {
                // Retrofit returns a null body for non-2xx statuses, which sends those responses
                // to the busy-message branch.
                if (listener != null && response.body() != null){
                    String json  = new Gson().toJson(response.body());
                    Log.e("response = ",json);
                    listener.onSuccess(response.body());
                } else if (listener!= null){
                    listener.onError("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<DrugKeySearchListRes> call, Throwable throwable) {
                // Unlike the other error path, the listener gets a fixed message, and the
                // throwable is neither passed on nor logged.
                if (listener!= null){
                    listener.onError("请求失败了");
                }
            }
        });
    }


    /**
     * A new Gson and Retrofit are made on each call, but createClient hands back the cached client
     * after the first time, so the DefaultServiceParams created here only take effect once.
     */
    public Retrofit buildRetrofit(String url) {
        Gson gson = new GsonBuilder()
                .serializeNulls()//序列化 null 字段
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createClient(new DefaultServiceParams()))
                .build();
        return retrofit;
    }
        /**
     * Creates the HTTP client once and reuses it afterwards
     */
    protected OkHttpClient createClient(ServiceParams serviceParams) {
        // Only the first call builds anything; later calls ignore serviceParams. For example, if
        // the first call produced a client without SSL, a later call with HTTPS parameters still
        // returns that client.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                    // with a progress listener the response body reports progress, otherwise default headers are added
                    if (progressListener != null) {
                        okhttp3.Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressListener)).build();
                    } else {
                        // header() replaces any existing value of the same name, so these four
                        // values override headers of those names already placed on the request.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Content-Type", "application/json; charset=UTF-8")
                                .header("Connection", "keep-alive")
                                .header("Accept", "*/*")
                                .header("Cookie", "add cookies here")
                                .build());
                    }
                }
            });
            // The builder returned by configureSsl is the one kept, since it may come from
            // SslConfigurer rather than being the input. Timeouts are then applied to that
            // builder.
            builder = configureSsl(serviceParams, builder);
            configureTimeouts(builder);
            client = builder.build();
        }
        return client;
    }
        /**
     * Configures timeouts
     *
     * @param builder a client builder to which timeouts should be configured
     */
    protected void configureTimeouts(OkHttpClient.Builder builder) {
        // Each phase may take up to 60 seconds; exceeding one ends the call in onFailure.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
    }
        /**
     * Configures SSL
     *
     * @param serviceParams service parameters
     * @param builder       a client builder to which SSL parameters should be set
     */
    protected OkHttpClient.Builder configureSsl(ServiceParams serviceParams, OkHttpClient.Builder builder) {
        boolean enableHttps = serviceParams.isHttpsEnabled();
        String url = serviceParams.getUrl();
        return enableHttps && url.startsWith("https")
                ? new SslConfigurer().configure(builder, serviceParams.getCertificates(), serviceParams.getPassword())
                : builder;
    }


    //接口实现，把结果返回给调用者
    public interface ResultListener{
        /**
         * Delivered as Object; the receiver casts it to DrugKeySearchListRes.
         */
        void onSuccess(Object response);
        void onError(String errMsg);
    }

    /**
     * Read inside each callback; if it is null, results and failures are dropped.
     */
    private ResultListener listener;
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
