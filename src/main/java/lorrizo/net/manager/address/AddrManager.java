/*
 * Runs list, set-default and delete address requests through AddrApi with one shared AddrReq. Each
 * public method calls send with a type (0, 2 or 3), which is added to RESULT_BASE for success and
 * to RESULT_BASE + 100 for failure. The request id travels back as the callback's other value.
 */
package lorrizo.net.manager.address;

import com.retrofits.net.base.ApiContext;

import lorrizo.net.req.address.AddrReq;
import lorrizo.net.res.express.ExpressAddrRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 收货地址管理：成功返回 7000 + 类型（0 列表，2 删除，3 设为默认），other 为地址id；失败 7100 + 类型
 */
public class AddrManager extends BaseApi {

    public static final int RESULT_BASE = 7000;

    private AddrReq request;
    private int type;

    public AddrManager(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new AddrReq();
        setRequest(request);
    }

    //收货地址
    public void loadAddrs() {
        send(0, "smarthos.user.pat.express.list", null);
    }

    //就诊人收货地址
    public void loadPatAddrs() {
        send(0, "smarthos.user.pat.express.list", null);
    }

    public void setDefaultAddr(ExpressAddrRes addr, boolean isDefault) {
        request.isDefault = isDefault;
        // Only isDefault and id are changed here; name, mobile and the other fields keep whatever
        // the shared request last held.
        send(3, "smarthos.user.pat.express.default", addr.id);
    }

    public void deleteAddr(String id) {
        send(2, "smarthos.user.pat.express.delete", id);
    }

    private void send(int type, String service, String id) {
        this.type = type;
        request.service = service;
        request.id = id;
        doRequest();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Copied into a final local so the callback reports the type of this request, even if
        // another call changes the field before the response arrives.
        final int type = this.type;
        retrofit.create(AddrApi.class).express(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<ExpressAddrRes>>(this, request, request.id == null ? "" : request.id) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<ExpressAddrRes>> response) {
                        return type == 0 ? response.body().list : response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // For example, a delete succeeds as 7002 and fails as 7102, whatever code
                        // the server returned.
                        return super.successCode(RESULT_BASE + type);
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return super.failureCode(RESULT_BASE + 100 + type, msg);
                    }
                });
    }
}
