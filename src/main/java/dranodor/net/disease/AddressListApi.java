/*
 * Fetches a list of addresses by sending an AddressReq tagged smarthos.home.address.list to
 * ApiConfig.baseUrl, then hands the decoded AddressListRes to an optional listener. initRequest
 * builds the request and registers it with the base class. Callers fill it through getRequest
 * before doRequest runs. doRequest logs the outgoing request, builds its own Retrofit and enqueues
 * NurseApi.getAddressList. The callback splits results two ways: a non-null body goes to
 * onSuccess, and a null body or a failed call goes to onError with one fixed message.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.AddressReq;
import dranodor.net.res.nurse.AddressListRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressListApi extends BaseApi {

    /**
     * The field is looked up at callback time, so setting or replacing it after enqueueing still
     * takes effect; with no listener the result is discarded.
     */
    private ResultListener listener;
    private AddressReq request;

    public AddressListApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // getRequest returns this same instance, so the caller's edits are what getAddressList
        // sends.
        request = new AddressReq();
        request.service = "smarthos.home.address.list";
        setRequest(request);
    }

    public AddressReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        Retrofit build = buildRetrofit(ApiConfig.baseUrl);
        // The request is logged at error level before sending, using its toString.
        Log.e("req ",request.toString());
        build.create(NurseApi.class)
                .getAddressList(getHeaders(),request)
                .enqueue(new Callback<AddressListRes>() {
                    @Override
                    public void onResponse(Call<AddressListRes> call, Response<AddressListRes> response) {
                        // A non-2xx status such as 404 yields a null body in Retrofit and is
                        // reported here, not in onFailure.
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
                    public void onFailure(Call<AddressListRes> call, Throwable throwable) {
                        // Connection errors and JSON conversion errors both arrive here, and only
                        // the fixed message reaches the listener.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls keeps null request fields in the JSON as nulls rather than dropping them.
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
         * Delivers the AddressListRes as Object; the receiver must cast it, e.g. (AddressListRes)
         * t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
