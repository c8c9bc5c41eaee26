/*
 * Checks a user's answer to a graphical captcha. initRequest builds an empty VarifyCodeImageReq,
 * checkCode fills its service, phone number, captcha id and answer, and doRequest posts it through
 * HelpApi.fetchVerifyCodeImage. The obj field is reported with tag 8003 on success and 8004 on
 * failure, next to CodeImageRequest's 8002.
 */
package maccount.net.help;

import com.retrofits.net.base.ApiContext;

import maccount.net.req.help.VarifyCodeImageReq;
import maccount.net.res.help.VarifyCodeImageRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerifyCodeImageRequest extends BaseApi {
	public VerifyCodeImageRequest(ApiContext usercontext) {
		super(usercontext);
	}
	private VarifyCodeImageReq request;
	@Override
	protected void initRequest() {
		request=new VarifyCodeImageReq();
		setRequest(request);
	}

	/**
	 * 验证码校验，校验服务
	 * @param patMobile 手机号
	 * @param businessId 图形验证码唯一id
	 * @param calculationResult 验证码填写输入
	 */
	public void checkCode(String patMobile,String businessId,String calculationResult){
		// All four fields are set together here; without checkCode the request goes out with no
		// service.
		request.service="smarthos.captcha.pat.graphical.code.check";
		request.patMobile=patMobile;
		request.businessId=businessId;
		request.calculationResult=calculationResult;
	}

	@Override
	protected void doRequest(Retrofit retrofit, String other) {
		HelpApi api=retrofit.create(HelpApi.class);
		Call<MBaseResultObject<VarifyCodeImageRes>> call= api.fetchVerifyCodeImage(getHeaders(),request);
		// other is passed on to ResultCallback.
		call.enqueue(new ResultCallback<MBaseResultObject<VarifyCodeImageRes>>(this,request,other) {
			@Override
			public Object parseResponse(Response<MBaseResultObject<VarifyCodeImageRes>> response) {
				// Result is the single obj of the envelope.
				return response.body().obj;
			}

			@Override
			public int successCode(int tag) {
				return super.successCode(8003);
			}

			@Override
			public int failureCode(int tag, String error) {
				// Fixed failure tag 8004 replaces the incoming tag and is passed along with the
				// error text.
				return super.failureCode(8004, error);
			}
		});
	}
}
