/*
 * One shared manager. setContext and setType must come before request, because each request builds
 * a new SwitchTask that captures the context and reads type as it is constructed. The last call is
 * kept so cancel can stop it, and cancel also clears the stored context for later requests.
 */
package modulebase.net.manager.app;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Asks the server whether the function of a type is open; the answer reaches the context as
 * flag 300 with a Boolean.
 */
public class FunctionSwitchManager {
    private static FunctionSwitchManager instance;
    private ApiContext context;
    private int type;
    private Call<?> call;

    public static FunctionSwitchManager getInstance() {
        if (instance == null) instance = new FunctionSwitchManager();
        return instance;
    }

    public FunctionSwitchManager setContext(ApiContext context) {
        this.context = context;
        return this;
    }

    public FunctionSwitchManager setType(int type) {
        this.type = type;
        return this;
    }

    public void request() {
        // A new task per call, so changing type afterwards does not affect a request already sent.
        new SwitchTask(context).doRequest();
    }

    public void cancel() {
        if (call != null) call.cancel();
        context = null;
    }

    public static class SwitchReq extends MBaseReq {
        public String service;
        public String type;
    }

    public static class SwitchRes {
        public boolean open;
    }

    class SwitchTask extends BaseApi {
        private SwitchReq req;

        SwitchTask(ApiContext context) {
            super(context);
        }

        @Override
        protected void initRequest() {
            req = new SwitchReq();
            req.service = "smarthos.system.function.switch";
            // For example, setType(3) sends type "3".
            req.type = String.valueOf(type);
            setRequest(req);
        }

        @Override
        protected void doRequest(Retrofit retrofit, String other) {
            Call<MBaseResultObject<SwitchRes>> c = retrofit.create(AppService.class).querySwitch(getHeaders(), req);
            // Only the most recent call is kept; an earlier one can no longer be cancelled from
            // here.
            call = c;
            c.enqueue(new ResultCallback<MBaseResultObject<SwitchRes>>(this, req) {
                @Override
                public Object parseResponse(Response<MBaseResultObject<SwitchRes>> response) {
                    // body() is non-null here because ResultCallback rejects a null body first; a
                    // missing obj reads as closed (false).
                    return response.body().obj != null && response.body().obj.open;
                }
            });
        }
    }
}
