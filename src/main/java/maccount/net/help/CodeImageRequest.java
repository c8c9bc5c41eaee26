/*
 * Asks for a registration verification code for a phone number. initRequest builds an empty
 * CodeImageReq, setPatMobile supplies both the service name and the number, and doRequest posts it
 * through HelpApi.fetchCodeImage. The obj field of the reply is handed on with success tag 8002;
 * failures keep ResultCallback's own tag.
 */
package maccount.net.help;

import com.retrofits.net.base.ApiContext;

import maccount.net.req.help.CodeImageReq;
import maccount.net.res.help.CodeImageRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CodeImageRequest extends BaseApi {
	public CodeImageRequest(ApiContext usercontext) {
		super(usercontext);
	}
	private CodeImageReq request;
	@Override
	protected void initRequest() {
		request=new CodeImageReq();
		setRequest(request);
	}

	/**
	 * 用户注册，获取验证码
	 * @param patMobile 手机号
	 */
	public void setPatMobile(String patMobile) {
		// The service is set only here, so a request sent without calling setPatMobile carries no
		// service.
		request.service="smarthos.captcha.pat.code.new.register";
		request.patMobile = patMobile;
	}

	@Override
	protected void doRequest(Retrofit retrofit, String other) {
		HelpApi api=retrofit.create(HelpApi.class);
		Call<MBaseResultObject<CodeImageRes>> call= api.fetchCodeImage(getHeaders(),request);
		// other is passed on to ResultCallback, unlike the list requests.
		call.enqueue(new ResultCallback<MBaseResultObject<CodeImageRes>>(this,request,other) {
			@Override
			public Object parseResponse(Response<MBaseResultObject<CodeImageRes>> response) {
				return response.body().obj;
			}

			@Override
			public int successCode(int tag) {
				// Fixed tag 8002 replaces the incoming one so callers can recognise this reply.
				return super.successCode(8002);
			}
		});
	}
}
