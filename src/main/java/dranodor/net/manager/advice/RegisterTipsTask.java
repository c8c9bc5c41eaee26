/*
 * Unlike the NurseTask family, it sends through the Retrofit given to doRequest and
 * HomeService.queryRegisterTips, using a request that initRequest builds with only the
 * register-tips service name. An empty body and a network failure both end in onError with the
 * same fixed message.
 */
package dranodor.net.manager.advice;

import com.retrofits.net.base.ApiContext;

import dranodor.net.manager.home.HomeService;
import dranodor.net.res.advice.RegisterTipsRes;
import modulebase.net.api.BaseApi;
import modulebase.net.req.MBaseReq;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads today's and later registration tips; the answer goes to its own Callback.
 */
public class RegisterTipsTask extends BaseApi {
    private HomeService.ServiceReq req;
    private Callback callback;

    public RegisterTipsTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new HomeService.ServiceReq("smarthos.yygh.register.tips");
        setRequest(req);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(HomeService.class).queryRegisterTips(getHeaders(), req).enqueue(new retrofit2.Callback<RegisterTipsRes>() {
            @Override
            public void onResponse(Call<RegisterTipsRes> call, Response<RegisterTipsRes> response) {
                // callback is used directly when the reply arrives, so setCallback must have been
                // called before then.
                if (response.body() == null) callback.onError("服务器繁忙，请稍后再试");
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<RegisterTipsRes> call, Throwable t) {
                callback.onError("服务器繁忙，请稍后再试");
            }
        });
    }

    /**
     * A separate interface from ResultListener; onSuccess receives the RegisterTipsRes typed as
     * Object.
     */
    public interface Callback {
        void onSuccess(Object data);

        void onError(String tips);
    }
}
