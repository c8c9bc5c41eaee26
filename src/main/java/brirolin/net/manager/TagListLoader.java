/*
 * Loads the evaluation tags. setParams names the tag-list service and doRequest posts it. The list
 * from the response wrapper's list field comes back as action code 89843, and any failure reports
 * 97247. BriroLinEvaluateActivity turns these two codes into its tag view or a failed-loading
 * state.
 */
package brirolin.net.manager;

import com.retrofits.net.base.ApiContext;

import brirolin.net.res.SysDictionary;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import brirolin.net.req.ServiceReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 评价标签: 成功 89843 List<SysDictionary>, 失败 97247
 */
public class TagListLoader extends BaseApi {
    private ServiceReq req;

    public TagListLoader(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ServiceReq();
        setRequest(req);
    }

    public void setParams() {
        req.service = "smarthos.evaluate.tag.list";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).getTags(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<SysDictionary>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<SysDictionary>> response) {
                        // Reads list, not obj, so the result is a list of SysDictionary entries
                        // that handleServerMessage casts to List.
                        return response.body().list;
                    }

                    @Override
                    public int successCode(int code) {
                        return 89843;
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return 97247;
                    }
                });
    }
}
