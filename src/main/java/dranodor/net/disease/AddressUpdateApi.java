/*
 * Posts an AddAddressReq tagged smarthos.home.address.update.v1 to ApiConfig.baseUrl and returns
 * the decoded AddressListRes to an optional listener. initRequest builds the request and registers
 * it with the base class. The caller fills the request via getRequest, and doRequest sends it
 * through NurseApi.editAddress on a Retrofit made by buildRetrofit. Control comes back
 * asynchronously: a non-null body goes to onSuccess, and a null body or a failed call goes to
 * onError with one fixed string.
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

public class AddressUpdateApi extends BaseApi {

    /**
     * Looked up when the response arrives rather than at enqueue time; if it is unset then, the
     * result is lost without notice.
     */
    private ResultListener listener;
    private AddAddressReq request;

    public AddressUpdateApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // The instance is shared with getRequest and setRequest, so caller edits made before
        // doRequest are the ones transmitted.
        request = new AddAddressReq();
        request.service = "smarthos.home.address.update.v1";
        setRequest(request);
    }

    public AddAddressReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Each call builds its own Retrofit against ApiConfig.baseUrl and attaches the headers
        // from getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .editAddress(getHeaders(),request)
                .enqueue(new Callback<AddressListRes>() {
                    @Override
                    public void onResponse(Call<AddressListRes> call, Response<AddressListRes> response) {
                        // Retrofit returns a null body for statuses outside 200–299, for example
                        // 500, so those replies are treated as failures at this point.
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
                        // Receives network and deserialization errors; the throwable is dropped
                        // and the listener gets only the fixed text.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls makes null fields of the request appear as JSON null rather than being
        // left out.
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
         * The value passed is the AddressListRes as Object; a cast such as (AddressListRes) t
         * recovers it.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
