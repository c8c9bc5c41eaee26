/*
 * Fetches the about-us list. initRequest builds a HelpReq with the service name, doRequest posts
 * it through HelpApi.fetchAboutUsList, and the callback hands the list to the context under fixed
 * tags.
 */
package maccount.net.manager.help;

import com.retrofits.net.base.ApiContext;

import maccount.net.help.HelpApi;
import maccount.net.req.help.HelpReq;
import maccount.net.res.user.AboutUsRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Same service string as HelpCategoryRequest.loadAboutUsList, but moduleName is never set and
 * items parse as AboutUsRes.
 */
public class AboutUsListRequest extends BaseApi {
	public AboutUsListRequest(ApiContext usercontext) {
		super(usercontext);
	}
	private HelpReq request;
	@Override
	protected void initRequest() {
		request=new HelpReq();
		request.service="smarthos.information.news.about.list";
		setRequest(request);
	}

	@Override
	protected void doRequest(Retrofit retrofit, String other) {
		HelpApi api=retrofit.create(HelpApi.class);
		// The call is typed as MBaseResultObject of AboutUsRes, which fixes the element type of
		// the list the context receives.
		Call<MBaseResultObject<AboutUsRes>> call= api.fetchAboutUsList(getHeaders(),request);
		call.enqueue(new ResultCallback<MBaseResultObject<AboutUsRes>>(this,request) {
			@Override
			public Object parseResponse(Response<MBaseResultObject<AboutUsRes>> response) {
				// Only the wrapper's list payload is handed on.
				return response.body().list;
			}

			@Override
			public int successCode(int tag) {
				// Tags 801 and 802 are always used, whatever tag is passed in.
				return super.successCode(801);
			}

			@Override
			public int failureCode(int tag, String error) {
				return super.failureCode(802, error);
			}
		});
	}
}
