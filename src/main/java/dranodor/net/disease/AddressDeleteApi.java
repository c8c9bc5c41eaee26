/*
 * Sends a request with service name smarthos.home.address.delete to ApiConfig.baseUrl and passes
 * the outcome to one optional listener. initRequest creates the AddAddressReq and registers it
 * with the base class. The caller fills the request through getRequest, and doRequest posts it
 * through NurseApi.editAddress on a Retrofit built by buildRetrofit. Results arrive
 * asynchronously: a decoded non-null body goes to onSuccess, while a null body or a transport
 * failure goes to onError with a fixed message.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.AddAddressReq;
import dranodor.net.res.nurse.AddressListRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressDeleteApi extends BaseApi {

    /**
     * Read when a callback fires, not when the call is enqueued, so a listener set after doRequest
     * still gets the result; if it is still null, the outcome is dropped.
     */
    private ResultListener listener;
    private AddAddressReq request;

    public AddressDeleteApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // The same object goes to setRequest and is returned by getRequest, so fields a caller
        // sets on it are the ones doRequest sends.
        request = new AddAddressReq();
        request.service = "smarthos.home.address.delete";
        setRequest(request);
    }

    public AddAddressReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // A new Gson and Retrofit pair is built on each call, using ApiConfig.baseUrl and the
        // headers from getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .editAddress(getHeaders(),request)
                .enqueue(new Callback<AddressListRes>() {
                    @Override
                    public void onResponse(Call<AddressListRes> call, Response<AddressListRes> response) {
                        // Retrofit leaves body() null for non-2xx statuses, so an HTTP 500 reaches
                        // onResponse and ends here as an error rather than in onFailure.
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
                        // Network errors and body-conversion errors land here; the throwable is
                        // not passed on, so the listener sees only the fixed text.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls makes Gson write null request fields as explicit JSON nulls instead of
        // omitting them from the body.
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
         * The decoded AddressListRes arrives typed as Object, so callers cast it back, e.g.
         * (AddressListRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
