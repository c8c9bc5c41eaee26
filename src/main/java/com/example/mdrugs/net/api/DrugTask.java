/*
 * Base for the drug-mall requests. A subclass supplies buildRequest, which creates the body and
 * sets its service, and call, which picks the MdrugsApi method. initRequest stores that body and
 * registers it with BaseApi. doRequest creates the Retrofit proxy, runs the call asynchronously,
 * and passes the whole reply body or an error message to the ResultListener.
 */
package com.example.mdrugs.net.api;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.req.MBaseReq;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 药品商城请求的公共部分：一个请求体，一个监听，返回体整个交给监听
 */
public abstract class DrugTask<R extends MBaseReq> extends BaseApi {

    //接口实现，把结果返回给调用者
    public interface ResultListener {
        void onSuccess(Object response);

        void onError(String errMsg);
    }

    /**
     * Null until initRequest runs, so any subclass setter that writes to it must come after that.
     */
    protected R request;
    private ResultListener listener;

    public DrugTask(ApiContext apiContext) {
        super(apiContext);
    }

    /**
     * 新建请求体并设置 service
     */
    protected abstract R buildRequest();

    /**
     * 选择本请求的接口
     */
    protected abstract Call<?> call(MdrugsApi api);

    @Override
    protected void initRequest() {
        request = buildRequest();
        setRequest(request);
    }

    public R getRequest() {
        return request;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The cast lets one Callback<Object> serve every subclass whatever its reply type, since the
     * body is only passed on as Object.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        ((Call<Object>) call(retrofit.create(MdrugsApi.class))).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener is read when the reply arrives, so one set after sending still
                // receives it; with none set the result is dropped.
                if (listener == null) {
                    return;
                }
                if (response.body() != null) {
                    // The body is passed on without inspection, so a reply carrying a server error
                    // code still arrives here and the listener must check it.
                    listener.onSuccess(response.body());
                } else {
                    // Retrofit leaves the body null for a non-2xx HTTP status as well as an empty
                    // reply, so both cases end here.
                    listener.onError("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                if (listener != null) {
                    // Network and conversion exceptions land here, with the throwable's text
                    // appended to the message.
                    listener.onError("请求失败了" + throwable.toString());
                }
            }
        });
    }
}
