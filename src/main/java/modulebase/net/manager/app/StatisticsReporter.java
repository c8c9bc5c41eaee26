/*
 * One shared reporter acts as its own ApiContext and ignores every result and progress callback.
 * report starts a fresh ReportTask per call with the given type and the fixed service name, and
 * nothing is returned to the caller.
 */
package modulebase.net.manager.app;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Reports a use of a function (by its code) to the server; the answer is not shown.
 */
public class StatisticsReporter implements ApiContext {
    private static StatisticsReporter instance;

    public static StatisticsReporter getInstance() {
        if (instance == null) instance = new StatisticsReporter();
        return instance;
    }

    public void report(int type) {
        new ReportTask(this, type).doRequest();
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
    }

    @Override
    public void onProgress(int what, String url, String path, long total, long current) {
    }

    public static class StatisticsReq extends MBaseReq {
        public String service;
        public int type;
    }

    static class ReportTask extends BaseApi {
        private StatisticsReq req;

        ReportTask(ApiContext context, int type) {
            super(context);
            // Set after super because the base constructor's initRequest is what creates req, and
            // initRequest has no access to type.
            req.type = type;
        }

        @Override
        protected void initRequest() {
            req = new StatisticsReq();
            req.service = "smarthos.system.statistics.add";
            setRequest(req);
        }

        @Override
        protected void doRequest(Retrofit retrofit, String other) {
            retrofit.create(AppService.class).report(getHeaders(), req)
                    .enqueue(new ResultCallback<MBaseResultObject<Object>>(this, req) {
                        @Override
                        public Object parseResponse(Response<MBaseResultObject<Object>> response) {
                            // Nothing is handed on, since this reporter's onRequestBack ignores
                            // the result anyway.
                            return null;
                        }
                    });
        }
    }
}
