/*
 * Sends an AddAddressReq with service name smarthos.home.address.save.v1 to ApiConfig.baseUrl and
 * reports the decoded AddressListRes to an optional listener. initRequest creates the request and
 * hands it to the base class, and the caller fills its fields through getRequest. doRequest then
 * builds a fresh Retrofit and enqueues NurseApi.editAddress. The outcome is asynchronous: a
 * non-null body goes to onSuccess, while an empty result or a transport failure goes to onError
 * with the same fixed text.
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

public class AddressSaveApi extends BaseApi {

    /**
     * Checked only inside the callbacks, so a listener attached after doRequest still receives the
     * answer; if it is null, nothing is reported.
     */
    private ResultListener listener;
    private AddAddressReq request;

    public AddressSaveApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // Callers obtain this very object from getRequest, so what they set on it is what
        // editAddress posts.
        request = new AddAddressReq();
        request.service = "smarthos.home.address.save.v1";
        setRequest(request);
    }

    public AddAddressReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The base URL comes from ApiConfig.baseUrl on every call, and a new Retrofit is built
        // each time.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .editAddress(getHeaders(),request)
                .enqueue(new Callback<AddressListRes>() {
                    @Override
                    public void onResponse(Call<AddressListRes> call, Response<AddressListRes> response) {
                        // For a non-2xx reply such as HTTP 400, Retrofit keeps the body null, so
                        // that case is turned into an error here.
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
                        // Used for I/O errors and conversion failures; the cause is not forwarded,
                        // only the fixed message.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // With serializeNulls, unset request fields appear as JSON null in the posted body instead
        // of being omitted.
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
         * The argument is the AddressListRes typed as Object, so callers cast it, e.g.
         * (AddressListRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
