/*
 * Sends a DeleteOrderReq tagged smarthos.home.order.delete to ApiConfig.baseUrl and passes the
 * decoded GetOrderDetailsRes to an optional listener. initRequest builds the request and registers
 * it with the base class, and the caller sets the order fields through getRequest. doRequest
 * builds its own Retrofit and enqueues NurseApi.deleteOrder. The callback routes a non-null body
 * to onSuccess, and a null body or a failed call to onError with one fixed string.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.DeleteOrderReq;
import dranodor.net.res.nurse.GetOrderDetailsRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrderDeleteApi extends BaseApi {

    /**
     * Looked up at callback time, so assigning it after doRequest still works; with no listener
     * the outcome vanishes.
     */
    private ResultListener listener;
    private DeleteOrderReq request;

    public OrderDeleteApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // getRequest hands out this same instance, so the caller's edits made before sending are
        // what deleteOrder posts.
        request = new DeleteOrderReq();
        request.service = "smarthos.home.order.delete";
        setRequest(request);
    }

    public DeleteOrderReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // A new Retrofit is built on each call from ApiConfig.baseUrl, with the headers from
        // getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .deleteOrder(getHeaders(),request)
                .enqueue(new Callback<GetOrderDetailsRes>() {
                    @Override
                    public void onResponse(Call<GetOrderDetailsRes> call, Response<GetOrderDetailsRes> response) {
                        // A non-2xx reply such as HTTP 404 reaches onResponse with a null body, so
                        // it is reported here as a failure.
                        if (response.body() == null) {
                            if (listener != null) listener.onError("请求失败了");
                            return;
                        }
                        // The body's toString is logged before the listener is called.
                        Log.e("response Object = ", response.body().toString());
                        if (listener != null) {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetOrderDetailsRes> call, Throwable throwable) {
                        // Covers network and deserialization errors; only the fixed message
                        // reaches the listener, not the cause.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls writes null DeleteOrderReq fields as JSON nulls rather than dropping
        // them.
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
         * Receives the GetOrderDetailsRes typed as Object; callers cast it, e.g.
         * (GetOrderDetailsRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
