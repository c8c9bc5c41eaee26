/*
 * Loads one page of the user's messages. newRequest puts a fresh PatMessageReq with the message
 * list service in place and returns it for the caller to fill. doRequest posts whichever request
 * is current and gives the bare body to Callback. Unlike the ResultCallback tasks, nothing here
 * checks the answer's code.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.manager.home.HomeService;
import dranodor.net.req.nurse.PatMessageReq;
import dranodor.net.res.nurse.PatMessageRes;
import modulebase.net.api.BaseApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads a page of the user's messages; the answer goes to its own Callback.
 */
public class PatMessageListTask extends BaseApi {
    private PatMessageReq req;
    private Callback callback;

    public PatMessageListTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        newRequest();
    }

    /**
     * Call this before each page so paging and filters start from a clean request; initRequest
     * uses it to create the first one.
     */
    public PatMessageReq newRequest() {
        req = new PatMessageReq();
        req.service = "smarthos.home.message.list";
        setRequest(req);
        return req;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(HomeService.class).queryMessages(getHeaders(), req).enqueue(new retrofit2.Callback<PatMessageRes>() {
            @Override
            public void onResponse(Call<PatMessageRes> call, Response<PatMessageRes> response) {
                // An empty body and a failed call both end in onError with the same busy-server
                // text.
                if (response.body() == null) callback.onError("服务器繁忙，请稍后再试");
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PatMessageRes> call, Throwable t) {
                callback.onError("服务器繁忙，请稍后再试");
            }
        });
    }

    public interface Callback {
        void onSuccess(Object data);

        void onError(String tips);
    }
}
