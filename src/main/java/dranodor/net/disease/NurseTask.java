/*
 * Each send builds a fresh Retrofit on ApiConfig.baseUrl with a Gson that writes null fields, and
 * the Retrofit passed to doRequest goes unused. The reply reaches only listener; nothing on this
 * path calls the ApiContext.
 */
package dranodor.net.disease;

import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import modulebase.net.req.MBaseReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 护理接口任务的共同部分：子类建好请求并填上 service，经 NurseApi 发出，把响应体交给 ResultListener
 */
public abstract class NurseTask<Q extends MBaseReq> extends BaseApi {

    protected Q request;
    private ResultListener listener;

    /**
     * The request is stored and registered before the subclass constructor writes its service
     * name, so subclasses set that name on the protected field.
     */
    public NurseTask(ApiContext context, Q request) {
        super(context);
        this.request = request;
        setRequest(request);
    }

    @Override
    protected void initRequest() {
    }

    public Q getRequest() {
        return request;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * 选出本任务的 NurseApi 调用
     */
    protected abstract Call<?> call(NurseApi api);

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                .build();
        ((Call<Object>) call(build.create(NurseApi.class))).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (listener == null) return;
                // Retrofit leaves the body null for an HTTP error status, so such a reply gets the
                // same message as a network failure.
                if (response.body() == null) listener.onError("请求失败了");
                else listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                if (listener != null) listener.onError("请求失败了");
            }
        });
    }
}
