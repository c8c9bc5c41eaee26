/*
 * Loads the prescription history list with a plain Retrofit callback instead of ResultCallback.
 * Results therefore go to the PreHistoryCallback set by setCallback rather than to an action code.
 * setParams and setCallback must both run before doRequest.
 */
package brirolin.net.task.pre;

import com.retrofits.net.base.ApiContext;

import brirolin.net.manager.BriroLinApi;
import brirolin.net.req.pre.PreHistoryReq;
import brirolin.net.res.pre.PreHistoryListRes;
import modulebase.net.api.BaseApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方记录: 结果交给 PreHistoryCallback
 */
public class PreHistoryTask extends BaseApi {
    private PreHistoryReq req;
    private PreHistoryCallback callback;

    public PreHistoryTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new PreHistoryReq();
        req.service = "smarthos.prescription.history.list";
        setRequest(req);
    }

    public void setParams(String userId, String keyword) {
        req.userId = userId;
        req.keyword = keyword;
    }

    public void setCallback(PreHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // callback is read when the response arrives, so a null callback at that point throws
        // NullPointerException.
        retrofit.create(BriroLinApi.class).getPreHistory(getHeaders(), req)
                .enqueue(new Callback<PreHistoryListRes>() {
                    @Override
                    public void onResponse(Call<PreHistoryListRes> call, Response<PreHistoryListRes> response) {
                        // A response with no body, such as one with an unsuccessful HTTP status,
                        // is reported with the same busy message as a network failure. Otherwise
                        // the whole PreHistoryListRes goes to onSuccess without its succ or code
                        // being checked.
                        if (response.body() == null) {
                            callback.onFailure("服务器繁忙，请稍后再试");
                        } else {
                            callback.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<PreHistoryListRes> call, Throwable t) {
                        callback.onFailure("服务器繁忙，请稍后再试");
                    }
                });
    }

    public interface PreHistoryCallback {
        void onSuccess(Object res);

        void onFailure(String error);
    }
}
