/*
 * Each task passes its request and an optional tag. onResponse checks the body and then its code
 * before calling parseResponse, so parseResponse only ever sees a non-null body. Subclasses may
 * override successCode and failureCode to turn 300 and 301 into their own codes.
 */
package modulebase.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.retrofits.util.JsonUtil;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把接口结果交给任务的 ApiContext：成功时 onRequestBack(successCode(300), 数据, "", other)，
 * 失败（http 错误、空响应、code 不为 0、网络异常）时 onRequestBack(failureCode(301, msg), null, msg, other)
 */
public abstract class ResultCallback<T> implements Callback<T> {
    private static final String BUSY = "服务器繁忙，请稍后再试";
    private final BaseApi api;
    private final MBaseReq req;
    private final String other;

    public ResultCallback(BaseApi api, MBaseReq req) {
        this(api, req, "");
    }

    public ResultCallback(BaseApi api, MBaseReq req, String other) {
        this.api = api;
        this.req = req;
        // A null tag becomes empty, so receivers can compare it without a null check.
        this.other = other == null ? "" : other;
    }

    /**
     * 取出交给界面的数据
     */
    public abstract Object parseResponse(Response<T> response);

    /**
     * 成功时回调的结果码
     */
    public int successCode(int code) {
        return code;
    }

    /**
     * 失败时回调的结果码
     */
    public int failureCode(int code, String msg) {
        return code;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // Retrofit gives no body for non-2xx responses, so HTTP errors land here too.
        if (body == null) {
            fail(BUSY);
            return;
        }
        // Only MBaseResultObject bodies have their code checked; any other non-null body counts as
        // success.
        if (body instanceof MBaseResultObject && ((MBaseResultObject) body).code != 0) {
            String msg = ((MBaseResultObject) body).msg;
            fail(TextUtils.isEmpty(msg) ? BUSY : msg);
            return;
        }
        api.context.onRequestBack(successCode(300), parseResponse(response), "", other);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("request failed", JsonUtil.getErrorInfo(t));
        fail(BUSY);
    }

    private void fail(String msg) {
        // Logs the request as JSON together with the message, to trace which call failed.
        Log.e("request failed", JsonUtil.toJson(req) + " " + msg);
        api.context.onRequestBack(failureCode(301, msg), null, msg, other);
    }
}
