/*
 * Sends an SMS or voice code, or checks one, through a single CodeReq posted by Retrofit, and
 * hands the answer to ResultCallback with the caller's tag. initRequest creates the request object
 * once. The setData overloads or setVerifyData then fill it, and request(tag) starts the call. No
 * field is ever cleared, so values from an earlier call stay in the request body.
 */
package modulebase.net.manager.code;

import com.retrofits.net.base.ApiContext;

import java.util.Map;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 发送短信/语音验证码、校验验证码。结果码：600 成功（发送时带 CaptchaVo），601 失败；
 * 回调的最后一个参数为 request(tag) 的 tag
 */
public class CodeManager extends BaseApi {
    /**
     * Created once in initRequest and reused by every later setData, setVerifyData and request
     * call.
     */
    private CodeReq request;
    private String tag = "";

    public CodeManager(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CodeReq();
        setRequest(request);
    }

    /**
     * 发送验证码到手机号；type "11" 为语音验证码
     */
    public void setData(String phone, String type) {
        // The shorter overloads fill in the missing arguments: loginUser false, and commpatId and
        // sourceTag null.
        setData(phone, false, type, null, null);
    }

    public void setData(String phone, boolean loginUser, String type) {
        setData(phone, loginUser, type, null, null);
    }

    public void setData(String phone, boolean loginUser, String type, String commpatId) {
        setData(phone, loginUser, type, commpatId, null);
    }

    /**
     * @param loginUser 为已登录用户发码（带 token）
     */
    public void setData(String phone, boolean loginUser, String type, String commpatId, String sourceTag) {
        // "11".equals(type) also accepts a null type. Type "11" picks the voice service, and any
        // other value, including null, picks SMS.
        request.service = "11".equals(type) ? "smarthos.captcha.voice.send" : "smarthos.captcha.sms.send";
        request.mobile = phone;
        request.loginUser = loginUser;
        request.type = type;
        request.commpatId = commpatId;
        request.sourceTag = sourceTag;
    }

    /**
     * 校验验证码
     */
    public void setVerifyData(String code, String cid) {
        // Only service, captcha and cid change; mobile, type and the other fields keep whatever an
        // earlier setData stored.
        request.service = "smarthos.captcha.check";
        request.captcha = code;
        request.cid = cid;
    }

    /**
     * @param tag 结果回调时带回
     */
    public void request(String tag) {
        // The tag is stored before doRequest(), because the callback built in doRequest(Retrofit,
        // String) reads this field when it is created.
        this.tag = tag;
        doRequest();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(CodeService.class).send(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<CaptchaVo>>(this, request, tag) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<CaptchaVo>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // Both codes ignore the code passed in, so every success reports 600 and
                        // every failure reports 601.
                        return 600;
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return 601;
                    }
                });
    }

    public static class CodeReq extends MBaseReq {
        public String service;
        public String mobile, type, commpatId, sourceTag, cid, captcha;
        public boolean loginUser;
    }

    interface CodeService {
        @POST("./")
        Call<MBaseResultObject<CaptchaVo>> send(@HeaderMap Map<String, String> headers, @Body CodeReq request);
    }
}
