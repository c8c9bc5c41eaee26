/*
 * Changes the bound phone. setBindingParams stores the SMS code ids and codes for the old and new
 * numbers, requestBinding sets the new number and sends, and the reply comes back through a
 * ResultCallback under fixed codes.
 */
package maccount.net.manager.account;

import com.retrofits.net.base.ApiContext;

import maccount.net.req.account.PhoneBindingReq;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 更换绑定手机：成功返回 30101，other 为新手机号
 */
public class PhoneBindingRequest extends BaseApi {
	public PhoneBindingRequest(ApiContext context) {
		super(context);
	}

	private PhoneBindingReq request;

	@Override
	protected void initRequest() {
		request = new PhoneBindingReq();
		request.service = "smarthos.user.pat.mobile.update";
		setRequest(request);
	}

	/**
	 * @param oldCid  旧手机验证码id
	 * @param oldCode 旧手机验证码
	 * @param newCid  新手机验证码id
	 * @param newCode 新手机验证码
	 * @param phone   新手机号
	 */
	public void setBindingParams(String oldCid, String oldCode, String newCid, String newCode, String phone) {
		request.oldCid = oldCid;
		request.oldCode = oldCode;
		request.newCid = newCid;
		request.newCode = newCode;
		request.patMobile = phone;
	}

	public void requestBinding(String phone) {
		// Overwrites any phone given to setBindingParams, so the number passed here is the one
		// sent.
		request.patMobile = phone;
		doRequest();
	}

	@Override
	protected void doRequest(Retrofit retrofit, String other) {
		AccountApi api = retrofit.create(AccountApi.class);
		// patMobile is read when the call is enqueued and handed to the callback, which is how
		// other carries the new number.
		api.changePhone(getHeaders(), request).enqueue(new ResultCallback<MBaseResultObject<Object>>(this, request, request.patMobile) {
			@Override
			public Object parseResponse(Response<MBaseResultObject<Object>> response) {
				return response.body().obj;
			}

			@Override
			public int successCode(int code) {
				// Fixed codes: 30101 on success and 30102 with the message on failure, whatever
				// code is passed in.
				return super.successCode(30101);
			}

			@Override
			public int failureCode(int code, String msg) {
				return super.failureCode(30102, msg);
			}
		});
	}
}
