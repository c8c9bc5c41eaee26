/*
 * Queries the server with a ServiceCountReq tagged smarthos.home.epidemic.info and hands the
 * decoded DiseaseControllerRes to an optional listener. initRequest creates the request and
 * registers it with the base class. No getter is exposed here, so this class sets only the service
 * field. doRequest builds a Retrofit for ApiConfig.baseUrl and enqueues NurseApi.getEpidemicInfo.
 * A non-null body is logged as JSON and goes to onSuccess. A null body and a transport failure
 * both go to onError, each with its own message text.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;
import com.retrofits.util.JsonUtil;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.ServiceCountReq;
import dranodor.net.res.nurse.DiseaseControllerRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EpidemicInfoApi extends BaseApi {

    /**
     * Consulted only when a callback runs, so it may be set after doRequest; a null listener means
     * the outcome is ignored.
     */
    private ResultListener listener;
    private ServiceCountReq request;

    public EpidemicInfoApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new ServiceCountReq();
        request.service = "smarthos.home.epidemic.info";
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // A fresh Retrofit is built per request from ApiConfig.baseUrl, with headers supplied by
        // getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .getEpidemicInfo(getHeaders(), request)
                .enqueue(new Callback<DiseaseControllerRes>() {
                    @Override
                    public void onResponse(Call<DiseaseControllerRes> call, Response<DiseaseControllerRes> response) {
                        // body() is null for non-2xx replies such as HTTP 503, which come here
                        // rather than to onFailure.
                        if (response.body() !=null){
                            // JsonUtil.toJson logs the whole decoded body as JSON instead of
                            // relying on its toString.
                            Log.e("epidemic.info", JsonUtil.toJson(response.body()));
                            if (listener != null) {
                                listener.onSuccess(response.body());
                            }
                        }else if (listener != null) {
                            // This message has a "null" prefix, so a listener can tell a missing
                            // body apart from a transport failure by its text.
                            listener.onError("null 请求失败了");
                        }
                    }

                    @Override
                    public void onFailure(Call<DiseaseControllerRes> call, Throwable throwable) {
                        // Network and conversion errors end here with the unprefixed message, and
                        // the throwable is not passed on.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls writes unset request fields as explicit JSON nulls.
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
         * Receives the DiseaseControllerRes typed as Object, so callers cast it, e.g.
         * (DiseaseControllerRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
