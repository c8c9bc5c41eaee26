/*
 * Fetches the examination report service-time list from the server and hands the result to a
 * listener. initRequest fills a PhysicalExaminationListReq with its service name and registers it
 * through setRequest, and callers can adjust that same object through getRequest before the call
 * is sent. doRequest builds its own Retrofit from ApiConfig.baseUrl and sends the request with
 * getHeaders() through PhysicalTimeService. Retrofit's enqueue delivers the result asynchronously:
 * a non-null body goes to onSuccess, while a null body or a transport failure both give the same
 * onError message.
 */
package dranodor.net.examination;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.physical_examination.PhysicalExaminationListReq;
import dranodor.net.res.physical_examination.PhysicalTimeListRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PhysicalTimeListLoader extends BaseApi {
    /**
     * Optional: every callback checks it for null, so with no listener set the result is dropped
     * without notice.
     */
    private ResultListener listener;
    private PhysicalExaminationListReq request;

    public PhysicalTimeListLoader(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected void initRequest() {
        request = new PhysicalExaminationListReq();
        request.service = "smarthos.examination.report.servicetime";
        setRequest(request);
    }

    public PhysicalExaminationListReq getRequest(){
        return this.request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // 不使用传入的实例，按基础地址重新构建retrofit
        retrofit = buildRetrofit(ApiConfig.baseUrl);
        PhysicalTimeService service = retrofit.create(PhysicalTimeService.class);
        // Sends the request field, so only what was set on getRequest() reaches the
        // server.
        Call<PhysicalTimeListRes> timeListCall = service.getPhysicalTimeList(getHeaders(), request);
        timeListCall.enqueue(new Callback<PhysicalTimeListRes>() {

            @Override
            public void onResponse(Call<PhysicalTimeListRes> call, Response<PhysicalTimeListRes> response) {
                // In Retrofit a null body covers both a non-2xx reply and an empty 2xx reply, and
                // both are reported with the same message as a network failure.
                if (response.body() == null) {
                    if (listener != null) listener.onError("请求失败了");
                    return;
                }
                Log.e("response = ",response.body().toString());
                if (listener != null) listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PhysicalTimeListRes> call, Throwable t) {
                if (listener != null) listener.onError("请求失败了");
            }
        });
    }

    /**
     * 获取retrofit实例
     *
     * @param reqUrl
     * @return retrofit
     */
    public Retrofit buildRetrofit(String reqUrl) {
        // serializeNulls makes unset request fields go out as explicit JSON nulls instead of being
        // left out of the body.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        return new Retrofit.Builder()
                .baseUrl(reqUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * The callbacks read this field when they run, so a listener set after the call is sent but
     * before the reply arrives still receives the result.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess receives the parsed PhysicalTimeListRes typed as Object, so callers must cast it;
     * onError carries only a fixed message and never the Throwable or HTTP status.
     */
    public interface ResultListener {
        void onSuccess(Object obj);

        void onError(String error);
    }
}
