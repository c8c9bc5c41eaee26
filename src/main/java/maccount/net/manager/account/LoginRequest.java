/*
 * Wraps the login call. initRequest creates the LoginReq with its service name, setData fills the
 * phone, SMS code and code id, and doRequest posts it through Retrofit with a ResultCallback. The
 * callback unwraps obj into LoginRes and reports under fixed codes, whatever code it receives.
 */
package maccount.net.manager.account;

import com.retrofits.net.base.ApiContext;

import java.util.Map;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.UserPat;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Logs in with a phone and the SMS code sent to it; the user and token reach the context as 700.
 */
public class LoginRequest extends BaseApi {
    public static final int LOGIN_OK = 700, LOGIN_FAILED = 701;
    private LoginReq req;

    public LoginRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new LoginReq();
        req.service = "smarthos.user.pat.login";
        setRequest(req);
    }

    /**
     * Writes into the req created by initRequest, so it must run after that and before doRequest.
     */
    public void setData(String phone, String code, String cid) {
        req.phone = phone;
        req.code = code;
        req.cid = cid;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Every call posts to "./", so the service string in the body is what distinguishes this
        // call.
        retrofit.create(LoginService.class).login(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<LoginRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<LoginRes>> response) {
                        // Only obj is passed on, so the context receives a LoginRes, not the
                        // wrapper.
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // The code passed in is ignored; success is always reported as LOGIN_OK,
                        // and failure as LOGIN_FAILED with the message.
                        return super.successCode(LOGIN_OK);
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return super.failureCode(LOGIN_FAILED, msg);
                    }
                });
    }

    interface LoginService {
        @POST("./")
        Call<MBaseResultObject<LoginRes>> login(@HeaderMap Map<String, String> map, @Body LoginReq req);
    }

    static class LoginReq extends MBaseReq {
        String service;
        String phone, code, cid;
    }

    public static class LoginRes {
        public UserPat pat;
        public String token;
    }
}
