/*
 * Requests a department as one "deptId,deptName" string. load() or load(deptName) fills the shared
 * DeptReq, and the request then posts it through DeptService and ResultCallback.
 */
package modulebase.net.manager.dept;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 科室问诊的默认科室: 成功 6200 "deptId,deptName"
 */
public class DefaultDeptTask extends BaseApi {
    private DeptReq req;

    public DefaultDeptTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new DeptReq();
        setRequest(req);
    }

    public void load() {
        // Sets only service; a deptName left by an earlier load(deptName) stays in the request.
        req.service = "smarthos.consult.dept.default";
    }

    //按名称取科室
    public void load(String deptName) {
        // Calls load() first so the service is set, then adds the name.
        load();
        req.deptName = deptName;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(DeptService.class).getDefaultDept(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<String>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<String>> response) {
                        // The string in obj becomes the result.
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // Returns 6200 whatever code arrives.
                        return 6200;
                    }
                });
    }
}
