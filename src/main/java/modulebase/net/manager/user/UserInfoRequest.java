/*
 * Fetches a patient profile by userId and returns it through ResultCallback. If the profile
 * belongs to the user AppApplication already holds, the stored copy is replaced.
 */
package modulebase.net.manager.user;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.manager.app.AppService;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Reloads the logged-in user's profile and stores it, keeping the login time of the session.
 */
public class UserInfoRequest extends BaseApi {
    private UserInfoReq req;

    public UserInfoRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new UserInfoReq();
        // The service is fixed at creation; only userId varies between calls.
        req.service = "smarthos.user.pat.info";
        setRequest(req);
    }

    public void setUserId(String userId) {
        req.userId = userId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(AppService.class).queryUser(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<UserPat>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<UserPat>> response) {
                        UserPat user = response.body().obj;
                        AppApplication app = AppApplication.getInstance();
                        UserPat old = app.getUserPat();
                        // Replaces the stored user only when both users exist and their ids match,
                        // copying loginTime over first. Example: if the stored id is "A" and the
                        // answer's id is "A", a new object with the old login time is stored. An
                        // answer with id "B" leaves the store untouched.
                        if (user != null && old != null && old.id.equals(user.id)) {
                            user.loginTime = old.loginTime;
                            app.setUserPat(user);
                        }
                        // The fetched user is returned in every case, whether it was stored or
                        // not.
                        return user;
                    }

                    @Override
                    public int successCode(int code) {
                        // The incoming code is ignored; 302 is passed to super.successCode.
                        return super.successCode(302);
                    }
                });
    }

    public static class UserInfoReq extends MBaseReq {
        public String service;
        public String userId;
    }
}
