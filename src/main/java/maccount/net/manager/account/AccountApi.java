/*
 * Retrofit interface that posts a PhoneBindingReq with caller-supplied headers to the base URL;
 * the reply is read as an MBaseResultObject with an untyped payload, used by PhoneBindingRequest.
 */
package maccount.net.manager.account;

import java.util.Map;

import maccount.net.req.account.PhoneBindingReq;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface AccountApi {
	/**
	 * 修改绑定手机
	 */
	@POST("./")
	Call<MBaseResultObject<Object>> changePhone(@HeaderMap Map<String, String> header, @Body PhoneBindingReq req);
}
