/*
 * Follows the NurseTask pattern without extending it: it holds its own request and listener and
 * sends through NurseApi.getServiceTip. No failure path ever calls the ApiContext; every outcome
 * goes only to the listener.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.ServiceCountReq;
import dranodor.net.res.nurse.ServiceTipRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls the "smarthos.home.service.protocal" service and decodes the reply as ServiceTipRes. The
 * result reaches the caller only through the ResultListener set on this instance.
 */
public class ServiceProtocolApi extends BaseApi {

    private ResultListener listener;
    /**
     * Null until initRequest runs; doRequest sends whatever it holds then.
     */
    private ServiceCountReq request;

    public ServiceProtocolApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // initRequest builds the request once, when the task is created.
        request = new ServiceCountReq();
        request.service = "smarthos.home.service.protocal";
        setRequest(request);
    }

    /**
     * The retrofit and other arguments are unused.
     */
    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Each send builds its own Retrofit on ApiConfig.baseUrl and sends the request object
        // created in initRequest.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .getServiceTip(getHeaders(), request)
                .enqueue(new Callback<ServiceTipRes>() {
                    @Override
                    public void onResponse(Call<ServiceTipRes> call, Response<ServiceTipRes> response) {
                        // Retrofit leaves the body null for an HTTP error status, so that case
                        // gets the same message as a network failure.
                        if (response.body() == null) {
                            if (listener != null) listener.onError("请求失败了");
                            return;
                        }
                        // Logs the reply's toString on every reply with a body, even when no
                        // listener is set.
                        Log.e("response = ", response.body().toString());
                        if (listener != null){
                            // The listener is read when the reply arrives, so one set after
                            // enqueue still receives it. The argument is a ServiceTipRes typed as
                            // Object.
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceTipRes> call, Throwable throwable) {
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    /**
     * Uses no instance state, so each call returns a new Retrofit for the given url.
     */
    public Retrofit buildRetrofit(String url) {
        // serializeNulls makes Gson write null request fields as JSON null instead of leaving them
        // out.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // 创建 Retrofit
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Shares its name and methods with the package-level ResultListener but hides it inside this
     * class, so setListener needs this nested type; an object implementing only the package-level
     * interface does not fit.
     */
    public interface ResultListener {
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
