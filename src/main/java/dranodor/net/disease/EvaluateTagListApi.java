/*
 * Requests a list of evaluation tags by posting a MarkReq tagged smarthos.home.evaluate.tag.list
 * to ApiConfig.baseUrl, and passes the decoded NurseEvaluateMarkerRes to an optional listener.
 * initRequest prepares the request and registers it with the base class. Callers fill further
 * fields through getRequest before doRequest enqueues NurseApi.getEvaluateTags on its own
 * Retrofit. The reply is split asynchronously: a non-null body is logged as JSON and goes to
 * onSuccess, while a null body or a failed call goes to onError with a fixed message.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;
import com.retrofits.util.JsonUtil;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.MarkReq;
import dranodor.net.res.nurse.NurseEvaluateMarkerRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EvaluateTagListApi extends BaseApi {

    /**
     * Read inside the callbacks, not at enqueue time, so a listener attached late still gets the
     * result; if none is set, the result is dropped.
     */
    private ResultListener listener;
    private MarkReq request;

    public EvaluateTagListApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // getRequest returns this same MarkReq, so values a caller assigns are what
        // getEvaluateTags sends.
        request = new MarkReq();
        request.service = "smarthos.home.evaluate.tag.list";
        setRequest(request);
    }

    public MarkReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Builds a new Retrofit against ApiConfig.baseUrl on every call instead of using the
        // retrofit argument.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .getEvaluateTags(getHeaders(), request)
                .enqueue(new Callback<NurseEvaluateMarkerRes>() {
                    @Override
                    public void onResponse(Call<NurseEvaluateMarkerRes> call, Response<NurseEvaluateMarkerRes> response) {
                        // A non-2xx status such as 401 leaves body() null in Retrofit, so it is
                        // reported as an error here and not in onFailure.
                        if (response.body() == null) {
                            if (listener != null) listener.onError("请求失败了");
                            return;
                        }
                        // The body is serialized with JsonUtil.toJson for the log, so the full
                        // field contents appear regardless of toString.
                        Log.e("response = ", JsonUtil.toJson(response.body()));
                        if (listener != null) {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<NurseEvaluateMarkerRes> call, Throwable throwable) {
                        // Handles I/O and parse failures; only the fixed message reaches the
                        // listener.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls keeps null MarkReq fields in the posted JSON as nulls.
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
         * The NurseEvaluateMarkerRes arrives as Object; cast it back, e.g.
         * (NurseEvaluateMarkerRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
