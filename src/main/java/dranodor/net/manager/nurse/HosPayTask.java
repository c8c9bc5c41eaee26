/*
 * Base for hospital payment tasks. A subclass passes its request to the constructor, sets its
 * service name, and implements call to pick the HosPayApi method. doRequest creates the API,
 * enqueues that call, and gives the raw body to the listener. No result code is checked here, so
 * an answer carrying an error code still reaches onSuccess.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.req.MBaseReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医院缴费接口任务：响应体原样交给 OnResultListener.onSuccess，由页面看它的 code；
 * 请求失败或空响应交给 onFailed
 */
public abstract class HosPayTask<Q extends MBaseReq> extends BaseApi {

    public interface OnResultListener {
        void onSuccess(Object data);

        void onFailed(String error);
    }

    protected Q request;
    private OnResultListener listener;

    public HosPayTask(ApiContext context, Q request) {
        super(context);
        this.request = request;
        // The request is registered here, before the subclass constructor fills in
        // request.service.
        setRequest(request);
    }

    @Override
    protected void initRequest() {
    }

    public Q getReq() {
        return request;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    protected abstract Call<?> call(HosPayApi api);

    @Override
    @SuppressWarnings("unchecked")
    protected void doRequest(Retrofit retrofit, String other) {
        ((Call<Object>) call(retrofit.create(HosPayApi.class))).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // With no listener set, both the answer and any failure are dropped without
                // notice.
                if (listener == null) return;
                if (response.body() == null) listener.onFailed("服务器繁忙，请稍后再试");
                else listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (listener != null) listener.onFailed("服务器繁忙，请稍后再试");
            }
        });
    }
}
