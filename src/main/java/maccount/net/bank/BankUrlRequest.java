/*
 * Fetches a bank H5 page address by posting a BankReq whose service is "smarthos.home.ccb.h5"
 * through BankApi.fetchBankUrl, then hands the outcome to a caller-supplied ResultListener.
 * initRequest creates the request object that getBankReq exposes and doRequest sends, so callers
 * fill its fields between the two. doRequest does not use the Retrofit it is given; it builds its
 * own against ApiConfig.BANK_URL through createRetrofit. The reply arrives asynchronously, and
 * only a listener set by then receives it.
 */
package maccount.net.bank;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import maccount.net.req.construction_bank.BankReq;
import maccount.net.res.construction_bank.BankUrlRes;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BankUrlRequest extends BaseApi {

    public BankUrlRequest(ApiContext usercontext) {
        super(usercontext);
    }

    private BankReq request;

    @Override
    protected void initRequest() {
        request = new BankReq();
        request.service = "smarthos.home.ccb.h5";
        setRequest(request);
    }

    /**
     * Returns the same instance doRequest will send, so fields set on it here go out with the
     * request; it is null until initRequest has run.
     */
    public BankReq getBankReq() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        /*通过retrofit 获取到BankApi实例*/
        BankApi bankApi = createRetrofit(ApiConfig.BANK_URL).create(BankApi.class);
        /*拿到call对象*/
        Call<BankUrlRes> call = bankApi.fetchBankUrl(getHeaders(), request);
        // enqueue returns at once and the callbacks run later, so the listener read inside them is
        // whichever one is set at that moment.
        call.enqueue(new retrofit2.Callback<BankUrlRes>() {
            @Override
            public void onResponse(Call<BankUrlRes> call, Response<BankUrlRes> response) {
               Log.e("response = ",String.valueOf(response.body()));
                // Retrofit also routes non-2xx replies here, and their body() is null: they reach
                // onError. Without a listener, the result is dropped.
                if (listener != null && response.body() != null) {
                    listener.onSuccess(response.body());
                } else if (listener != null) {
                    listener.onError("服务器繁忙，请稍后再试");
                }

            }

            // Reached when no HTTP reply is obtained, for example on an I/O error; the throwable
            // is logged only when a listener exists.
            @Override
            public void onFailure(Call<BankUrlRes> call, Throwable t) {
                if (listener != null) {
                    listener.onError("请求失败了");
                    Log.e("Throwable ",t.toString());
                }
            }
        });
    }

    /**
     * Builds a new Retrofit on every call; serializeNulls makes Gson send null BankReq fields as
     * JSON null instead of leaving them out, and Retrofit rejects a base URL that does not end in
     * "/".
     */
    public Retrofit createRetrofit(String url) {
        Gson gson = new GsonBuilder()
                /*Null Object :空对象，也要序列化*/
                .serializeNulls().create();
        /*Retrofit 初始化*/
        return new Retrofit.Builder()
                /*基础url*/
                .baseUrl(url)
                /*自定义的json 解析器*/
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Starts as null; the callbacks check it before every use.
     */
    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess receives the decoded BankUrlRes as Object; onError receives a fixed user-facing
     * message, never the raw error.
     */
    public interface ResultListener {
        void onSuccess(Object response);
        void onError(String message);
    }
}
