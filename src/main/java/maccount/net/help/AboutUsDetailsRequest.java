/*
 * Fetches one about-us entry by id. initRequest builds an AboutUsDetailsReq with the service
 * "smarthos.information.about.info", setId fills its id, and doRequest posts it through
 * HelpApi.fetchAboutUsDetails. ResultCallback gets the unwrapped obj, and this class replaces the
 * callback's tags with 808 for success and 809 for failure.
 */
package maccount.net.help;

import com.retrofits.net.base.ApiContext;

import maccount.net.req.help.AboutUsDetailsReq;
import maccount.net.res.user.AboutUsDetailsRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AboutUsDetailsRequest extends BaseApi {
	public AboutUsDetailsRequest(ApiContext usercontext) {
		super(usercontext);
	}
	/**
	 * Null until initRequest runs, so setId before that throws a NullPointerException.
	 */
	private AboutUsDetailsReq request;
	@Override
	protected void initRequest() {
		request=new AboutUsDetailsReq();
		request.service="smarthos.information.about.info";
		setRequest(request);
	}

	/**
	 * 咨询主键
	 */
	public void setId(String id) {
		// Writes into the request built by initRequest(). It is sent as the body's id field.
		request.id = id;
	}

	@Override
	protected void doRequest(Retrofit retrofit, String other) {
		HelpApi api=retrofit.create(HelpApi.class);
		Call<MBaseResultObject<AboutUsDetailsRes>> call= api.fetchAboutUsDetails(getHeaders(),request);
		call.enqueue(new ResultCallback<MBaseResultObject<AboutUsDetailsRes>>(this,request) {
			@Override
			public Object parseResponse(Response<MBaseResultObject<AboutUsDetailsRes>> response) {
				// Returns the single obj field of the MBaseResultObject envelope, not its list.
				return response.body().obj;
			}

			@Override
			public int successCode(int tag) {
				// The incoming tag is ignored; listeners tell this request's success apart by 808.
				return super.successCode(808);
			}

			@Override
			public int failureCode(int tag, String error) {
				return super.failureCode(809, error);
			}
		});
	}
}
