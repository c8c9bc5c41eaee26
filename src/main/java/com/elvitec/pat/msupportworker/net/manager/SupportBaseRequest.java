/*
 * Base for the support requests. Subclasses build their body in initRequest, register a listener
 * with setListener, and hand a Retrofit Call to send, which enqueues it asynchronously and reports
 * back once.
 */
package com.elvitec.pat.msupportworker.net.manager;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 护工月嫂请求：整个返回体交给监听器的 onSuccess，请求失败交给 onFailed
 */
public abstract class SupportBaseRequest extends BaseApi {

    private ResultListener listener;

    public SupportBaseRequest(ApiContext context) {
        super(context);
    }

    protected void setListener(ResultListener listener) {
        this.listener = listener;
    }

    protected <T> void send(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // If no listener is set, the response is dropped.
                if (listener == null) {
                    return;
                }
                // Any non-null body is passed through as is, so the listener must cast it and
                // check its code. A null body, such as one from an HTTP error status, is reported
                // with the same message as a network failure.
                if (response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailed("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (listener != null) {
                    listener.onFailed("服务器繁忙，请稍后再试");
                }
            }
        });
    }

    public interface ResultListener {
        void onSuccess(Object t);

        void onFailed(String msg);
    }
}
