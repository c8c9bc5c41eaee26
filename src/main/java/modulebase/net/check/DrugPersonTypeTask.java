/*
 * Fetches the list of medication-user types. initRequest builds a GetDrugPersonTypeListReq with
 * only its service name set, and this class offers no getter for that request. doRequest posts it
 * via CheckService.queryDrugPersonList on its own Retrofit and passes the GetDrugPersonTypeListRes
 * body, or an error text, to the DrugPersonTypeListener.
 */
package modulebase.net.check;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import modulebase.net.req.check.GetDrugPersonTypeListReq;
import modulebase.net.res.check.GetDrugPersonTypeListRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DrugPersonTypeTask extends BaseApi {
    private GetDrugPersonTypeListReq request;
    private DrugPersonTypeListener listener;

    /**
     * 获取用药人类型
     */
    public DrugPersonTypeTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new GetDrugPersonTypeListReq();
        request.service = "smarthos.user.substitute.medicine.other";
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // This Retrofit replaces the one handed in, so the target is always ApiConfig.baseUrl.
        retrofit = createRetrofit(ApiConfig.baseUrl);
        retrofit.create(CheckService.class)
                .queryDrugPersonList(getHeaders(), request)
                .enqueue(new Callback<GetDrugPersonTypeListRes>() {
                    @Override
                    public void onResponse(Call<GetDrugPersonTypeListRes> call, Response<GetDrugPersonTypeListRes> response) {
                        // A missing body is logged as "null" rather than throwing.
                        Log.e("response = ", String.valueOf(response.body()));
                        // The listener is checked at reply time. If none is set, the response is
                        // silently dropped.
                        if(listener != null && response.body() != null)
                            listener.onSuccess(response.body());
                        else if(listener != null)
                            listener.onError("服务器繁忙，请稍后再试");
                    }

                    @Override
                    public void onFailure(Call<GetDrugPersonTypeListRes> call, Throwable t) {
                        // Transport errors get their own text, distinct from the null-body
                        // message.
                        if(listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public Retrofit createRetrofit(String baseUrl) {
        // With serializeNulls, request fields left null still appear in the JSON.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public void setListener(DrugPersonTypeListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess hands over the GetDrugPersonTypeListRes body as Object.
     */
    public interface DrugPersonTypeListener {
        void onSuccess(Object o);

        void onError(String error);
    }

}
