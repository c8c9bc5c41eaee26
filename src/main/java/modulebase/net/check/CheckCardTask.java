/*
 * Sends a CheckCardReq with a fixed service name through CheckService.queryCheckCard and hands the
 * CheckRes body, or an error text, to a CheckCardListener. Callers fill the request's other fields
 * through getRequest before the call goes out. doRequest ignores the Retrofit it is given and
 * builds its own on ApiConfig.baseUrl. The listener is read when the response comes back, so it
 * can be set any time before then.
 */
package modulebase.net.check;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import modulebase.net.req.check.CheckCardReq;
import modulebase.net.res.check.CheckRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CheckCardTask extends BaseApi {
    private CheckCardReq request;
    private CheckCardListener listener;

    /**
     * 校验医保卡
     */
    public CheckCardTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CheckCardReq();
        request.service = "smarthos.yygh.ApiPatientService.create.medical.insurance.card.check";
        setRequest(request);
    }

    /**
     * Returns the same object that doRequest sends, so fields the caller sets on it go straight
     * into the body.
     */
    public CheckCardReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // A new Retrofit is built on every call, using the serializeNulls Gson from
        // createRetrofit.
        retrofit = createRetrofit(ApiConfig.baseUrl);
        retrofit.create(CheckService.class)
                .queryCheckCard(getHeaders(), request)
                .enqueue(new Callback<CheckRes>() {
                    @Override
                    public void onResponse(Call<CheckRes> call, Response<CheckRes> response) {
                        // String.valueOf turns a missing body into the text "null" instead of
                        // throwing.
                        Log.e("response = ", String.valueOf(response.body()));
                        if(listener != null && response.body() != null)
                            listener.onSuccess(response.body());
                        else if(listener != null)
                            listener.onError("服务器繁忙，请稍后再试");
                    }

                    @Override
                    public void onFailure(Call<CheckRes> call, Throwable t) {
                        // Transport failures use a different message from the null-body case
                        // above, so the text shows which path was taken.
                        if(listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public Retrofit createRetrofit(String baseUrl) {
        // Null request fields are written as JSON null rather than omitted.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public void setListener(CheckCardListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess gets the CheckRes body typed as Object; callers cast it back.
     */
    public interface CheckCardListener {
        void onSuccess(Object o);

        void onError(String error);
    }

}
