/*
 * Loads either all patients or a single patient through CardApi.pats. setPatId picks the service
 * from whether the id is empty. doRequest repeats the same test to choose between the list and the
 * single obj, and between the two success codes.
 */
package lorrizo.net.manager.card;

import android.text.TextUtils;

import com.retrofits.net.base.ApiContext;

import lorrizo.net.req.hos.CardFindReq;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 就诊人及其就诊卡：patId 为空时返回列表（702），否则返回该就诊人（2002）；失败 2003
 */
public class PatCardTask extends BaseApi {

    public static final int PAT_LIST = 702, PAT_DETAIL = 2002, PAT_FAILED = 2003;

    private CardFindReq request;

    public PatCardTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CardFindReq();
        setRequest(request);
    }

    public void setPatId(String patId) {
        request.patvisitId = patId;
        // Null and "" both count as empty, so either one loads the whole list.
        request.service = TextUtils.isEmpty(patId) ? "smarthos.user.commpat.list" : "smarthos.user.commpat.info";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Computed when the request is sent and kept final, so the parse and the code choice match
        // the id actually sent, even if it changes while the call is pending.
        final boolean list = TextUtils.isEmpty(request.patvisitId);
        retrofit.create(CardApi.class).pats(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<IllPatRes>>(this, request) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<IllPatRes>> response) {
                        return list ? response.body().list : response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return super.successCode(list ? PAT_LIST : PAT_DETAIL);
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return super.failureCode(PAT_FAILED, msg);
                    }
                });
    }
}
