/*
 * Queries a switch state by posting a ServiceCountReq tagged smarthos.home.pneumonia.switch to
 * ApiConfig.baseUrl, and passes the decoded DiseaseQsSwitchRes to an optional listener. No getter
 * is exposed, so this class sets only the service field before registering the request with the
 * base class. doRequest builds a Retrofit and enqueues NurseApi.getDiseaseSwitch. The asynchronous
 * reply goes to onSuccess when the body is non-null, and to onError with a fixed message when the
 * body is null or the call fails.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.ServiceCountReq;
import dranodor.net.res.nurse.DiseaseQsSwitchRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PneumoniaSwitchApi extends BaseApi {

    /**
     * Checked at callback time, so it may be assigned after doRequest; a null listener means the
     * result is ignored.
     */
    private ResultListener listener;
    private ServiceCountReq request;

    public PneumoniaSwitchApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // initRequest builds the request once. The service string selects which server
        // operation runs.
        request = new ServiceCountReq();
        request.service = "smarthos.home.pneumonia.switch";
        // Registering the instance lets the base class work with the same object that doRequest
        // later sends.
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Each call builds its own Retrofit against ApiConfig.baseUrl, with headers taken from
        // getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .getDiseaseSwitch(getHeaders(),request)
                .enqueue(new Callback<DiseaseQsSwitchRes>() {
                    @Override
                    public void onResponse(Call<DiseaseQsSwitchRes> call, Response<DiseaseQsSwitchRes> response) {
                        // For non-2xx statuses such as 503, Retrofit leaves body() null, so those
                        // replies are turned into errors here.
                        if (response.body() == null) {
                            if (listener != null) listener.onError("请求失败了");
                            return;
                        }
                        // The decoded body is logged through its toString before delivery.
                        Log.e("response = ", response.body().toString());
                        if (listener != null){
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<DiseaseQsSwitchRes> call, Throwable throwable) {
                        // Covers connection and JSON conversion failures; the throwable is dropped
                        // and the listener sees only the fixed message.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls keeps null ServiceCountReq fields in the JSON as explicit nulls.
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
         * Receives the DiseaseQsSwitchRes as Object; callers cast it, e.g. (DiseaseQsSwitchRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
