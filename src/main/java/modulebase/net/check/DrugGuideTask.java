/*
 * Fetches the medication guidance list. initRequest sets the service name on a DrugGuideReq,
 * callers fill the rest through getRequest, and doRequest posts it via CheckService.queryDrugGuide
 * on a Retrofit built here. The DrugGuideRes body or an error text goes to the DrugGuideListener
 * given to setListener, which is read only when the reply arrives.
 */
package modulebase.net.check;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import modulebase.net.req.check.DrugGuideReq;
import modulebase.net.res.check.DrugGuideRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DrugGuideTask extends BaseApi {
    private DrugGuideReq request;
    private DrugGuideListener listener;

    /**
     * 获取服药指引
     */
    public DrugGuideTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new DrugGuideReq();
        request.service = "smarthos.yygh.medication.guidance.list";
        setRequest(request);
    }

    /**
     * Returns the request object that will be sent, so the caller's changes go into the body.
     */
    public DrugGuideReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The passed-in Retrofit is discarded; ApiConfig.baseUrl is always the target.
        retrofit = createRetrofit(ApiConfig.baseUrl);
        retrofit.create(CheckService.class)
                .queryDrugGuide(getHeaders(), request)
                .enqueue(new Callback<DrugGuideRes>() {
                    @Override
                    public void onResponse(Call<DrugGuideRes> call, Response<DrugGuideRes> response) {
                        // Logging uses String.valueOf, so a null body prints "null" instead of
                        // failing.
                        Log.e("response = ", String.valueOf(response.body()));
                        // A null body is handled as an error, which keeps onSuccess from ever
                        // receiving null.
                        if(listener != null && response.body() != null)
                            listener.onSuccess(response.body());
                        else if(listener != null)
                            listener.onError("服务器繁忙，请稍后再试");
                    }

                    @Override
                    public void onFailure(Call<DrugGuideRes> call, Throwable t) {
                        // The text here differs from the null-body one, marking a transport
                        // failure.
                        if(listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public Retrofit createRetrofit(String baseUrl) {
        // Unset request fields go out as JSON null because of serializeNulls.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public void setListener(DrugGuideListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess receives the DrugGuideRes body typed as Object.
     */
    public interface DrugGuideListener {
        void onSuccess(Object o);

        void onError(String error);
    }

}
