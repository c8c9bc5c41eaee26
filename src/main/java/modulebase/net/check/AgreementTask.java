/*
 * Fetches the agreement list. initRequest builds a CheckPrivateUrlReq with a fixed service name,
 * and doRequest posts it through CheckService.queryPrivateUrl on a Retrofit that this class builds
 * itself. The outcome reaches the caller only through the AgreementListener given to setListener.
 * That field is read when the callback fires, so the listener has to be set before the response
 * arrives; if it is null, the result is dropped.
 */
package modulebase.net.check;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import modulebase.net.req.check.CheckPrivateUrlReq;
import modulebase.net.res.check.CheckPrivateUrlRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AgreementTask extends BaseApi {
    private CheckPrivateUrlReq request;
    private AgreementListener listener;

    /**
     * 获取协议地址
     */
    public AgreementTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CheckPrivateUrlReq();
        request.service = "smarthos.user.agreement.list";
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The Retrofit passed in is replaced, so this request always goes to ApiConfig.baseUrl
        // with the Gson settings from createRetrofit.
        retrofit = createRetrofit(ApiConfig.baseUrl);
        retrofit.create(CheckService.class)
                .queryPrivateUrl(getHeaders(), request)
                .enqueue(new Callback<CheckPrivateUrlRes>() {
                    @Override
                    public void onResponse(Call<CheckPrivateUrlRes> call, Response<CheckPrivateUrlRes> response) {
                        // A null body (error status or empty response) goes to onError instead
                        // of onSuccess.
                        if(listener != null && response.body() != null) {
                            // The body is turned back into JSON only for the log line; the
                            // listener receives the parsed object itself.
                            Gson gson = new Gson();
                            Log.e("response = ", gson.toJson(response.body()));
                            listener.onSuccess(response.body());
                        } else {
                            // A null body gets the same text that onFailure sends for transport
                            // errors, so the listener cannot tell these two cases apart.
                            if(listener != null)
                                listener.onError("服务器繁忙，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckPrivateUrlRes> call, Throwable t) {
                        if(listener != null)
                            listener.onError("服务器繁忙，请稍后再试");
                    }
                });
    }

    public Retrofit createRetrofit(String baseUrl) {
        // serializeNulls makes request fields left null appear in the body as JSON null instead of
        // being left out.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }


    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess receives the CheckPrivateUrlRes body typed as Object, so callers must cast it.
     */
    public interface AgreementListener {
        void onSuccess(Object o);

        void onError(String errorMsg);
    }

}
