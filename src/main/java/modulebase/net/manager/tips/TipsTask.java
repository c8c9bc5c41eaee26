/*
 * Fetches the home switches without ResultCallback. initRequest fixes the service name and
 * setCallback registers an optional listener. doRequest then posts through AppService.queryTips
 * and reports straight to that listener.
 */
package modulebase.net.manager.tips;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.manager.app.AppService;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.tips.TipsRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the home tips; the answer goes to its own Callback.
 */
public class TipsTask extends BaseApi {
    private Req req;
    /**
     * May stay null; results then go nowhere.
     */
    private Callback callback;

    public TipsTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new Req();
        req.service = "smarthos.system.tips.get";
        setRequest(req);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(AppService.class).queryTips(getHeaders(), req).enqueue(new retrofit2.Callback<TipsRes>() {
            @Override
            public void onResponse(Call<TipsRes> call, Response<TipsRes> response) {
                // The field is read when the answer arrives, so setCallback still takes effect
                // while a call is running.
                if (callback == null) return;
                // A missing body gets the same message as a network failure. A present body is
                // passed whole, so the listener must check code and obj itself.
                if (response.body() == null) callback.onError("服务器繁忙，请稍后再试");
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<TipsRes> call, Throwable t) {
                if (callback != null) callback.onError("服务器繁忙，请稍后再试");
            }
        });
    }

    public static class Req extends MBaseReq {
        public String service;
    }

    public interface Callback {
        void onSuccess(Object data);

        void onError(String tips);
    }
}
