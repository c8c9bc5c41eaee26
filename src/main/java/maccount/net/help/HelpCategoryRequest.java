/*
 * Loads a list of help articles. Each loader only writes fields into the one HelpReq built by
 * initRequest: the common-guide loader sets its service, and the about-us loader also sets
 * moduleName to "ABOUTUS". doRequest posts that request through HelpApi.fetchHelp and passes the
 * list field to ResultCallback with its default tags.
 */
package maccount.net.help;

import com.retrofits.net.base.ApiContext;

import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HelpCategoryRequest extends BaseApi {
	public HelpCategoryRequest(ApiContext usercontext) {
		super(usercontext);
	}

	private HelpReq request;

	@Override
	protected void initRequest() {
		request = new HelpReq();
		setRequest(request);
	}

	public void loadCommGuideList() {
		request.service = "smarthos.information.news.commguide.list";
	}

	/**
	 * Both loaders share one request, so calling loadCommGuideList after this one keeps moduleName
	 * "ABOUTUS" in the body.
	 */
	public void loadAboutUsList() {
		request.service = "smarthos.information.news.about.list";
		request.moduleName = "ABOUTUS";
	}

	/**
	 * Call one of the loaders first. initRequest() sets no service.
	 */
	@Override
	protected void doRequest(Retrofit retrofit, String other) {
		HelpApi api = retrofit.create(HelpApi.class);
		Call<MBaseResultObject<HelpRes>> call = api.fetchHelp(getHeaders(), request);
		call.enqueue(new ResultCallback<MBaseResultObject<HelpRes>>(this, request) {
			@Override
			public Object parseResponse(Response<MBaseResultObject<HelpRes>> response) {
				// Takes the list field, so the callback receives the collection of HelpRes items
				// rather than obj.
				return response.body().list;
			}
		});
	}
}
