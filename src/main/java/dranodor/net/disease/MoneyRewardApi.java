/*
 * Fetches a money figure by sending a MoneyReq with service name
 * smarthos.home.reward.doc.nurse.money.get to ApiConfig.baseUrl, then reports the decoded MoneyRes
 * to an optional listener. initRequest builds the request and registers it with the base class.
 * The caller fills it through getRequest. doRequest creates a Retrofit and enqueues
 * NurseApi.getMoney. On the asynchronous reply, a non-null body goes to onSuccess, and a null body
 * or a transport failure goes to onError with a single fixed message.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.MoneyReq;
import dranodor.net.res.nurse.MoneyRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MoneyRewardApi extends BaseApi {

    /**
     * Fetched when the callback executes, so it can be set after the call starts; a null listener
     * silently swallows the outcome.
     */
    private ResultListener listener;
    private MoneyReq request;

    public MoneyRewardApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // Shared with getRequest, so whatever the caller sets on this MoneyReq before doRequest is
        // what getMoney transmits.
        request = new MoneyReq();
        request.service = "smarthos.home.reward.doc.nurse.money.get";
        setRequest(request);
    }

    public MoneyReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Each call builds a fresh Retrofit for ApiConfig.baseUrl and adds the headers from
        // getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .getMoney(getHeaders(),request)
                .enqueue(new Callback<MoneyRes>() {
                    @Override
                    public void onResponse(Call<MoneyRes> call, Response<MoneyRes> response) {
                        // Retrofit gives a null body for non-2xx statuses, e.g. 502, so such
                        // replies become errors here rather than successes.
                        if (response.body() == null) {
                            if (listener != null) listener.onError("请求失败了");
                            return;
                        }
                        Log.e("response = ", response.body().toString());
                        if (listener != null){
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MoneyRes> call, Throwable throwable) {
                        // Connection failures and JSON conversion errors arrive here; the
                        // throwable is discarded and the listener gets only the fixed text.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls emits null MoneyReq fields as JSON null instead of omitting them.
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

    public interface ResultListener {
        /**
         * t is the MoneyRes passed as Object, so callers cast it, e.g. (MoneyRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
