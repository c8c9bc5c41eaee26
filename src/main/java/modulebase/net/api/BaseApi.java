/*
 * A subclass builds its request body in initRequest, which the constructor calls, and sends it in
 * doRequest(Retrofit, String) using getHeaders and a ResultCallback. One Retrofit instance is
 * shared by all tasks.
 */
package modulebase.net.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.retrofits.net.base.ApiContext;

import java.util.HashMap;
import java.util.Map;

import modulebase.net.base.NetConfig;
import modulebase.net.req.MBaseReq;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口任务的基类：构造时建好请求（initRequest），doRequest() 把它 POST 到 ApiConfig.baseUrl，
 * 结果在主线程交给 ApiContext
 */
public abstract class BaseApi {
    private static Retrofit retrofit;
    protected ApiContext context;
    private MBaseReq request;

    public BaseApi(ApiContext context) {
        this.context = context;
        // Runs before the subclass's own field initializers, so a field set here must be declared
        // without an initializer or it is reset afterwards.
        initRequest();
    }

    /**
     * 建立请求体
     */
    protected abstract void initRequest();

    /**
     * 发送请求
     *
     * @param other 结果回调时带回的标记
     */
    protected abstract void doRequest(Retrofit retrofit, String other);

    /**
     * 开始请求
     */
    public void doRequest() {
        // The empty tag comes back as other in the result callback.
        doRequest(getRetrofit(), "");
    }

    protected void setRequest(MBaseReq request) {
        this.request = request;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = NetConfig.getToken();
        // The token header is sent only when a non-empty token is stored.
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }

    private static synchronized Retrofit getRetrofit() {
        // Rebuilt whenever ApiConfig.baseUrl differs from the current one, so requests follow a
        // changed address; synchronized so two tasks do not build it at once.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(ApiConfig.baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }
}
