/*
 * Fetches one help or news item, either by id or by title. The loaders write into the same
 * HelpDetailsReq: loading by id uses "smarthos.information.news.info", and both title loaders use
 * "smarthos.information.news.system.list". doRequest posts it through HelpApi.fetchHelpDetails,
 * forwards other to ResultCallback and reports obj with success tag 800.
 */
package maccount.net.help;

import com.retrofits.net.base.ApiContext;

import maccount.net.req.help.HelpDetailsReq;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HelpDetailsRequest extends BaseApi {
	public HelpDetailsRequest(ApiContext usercontext) {
		super(usercontext);
	}
	private HelpDetailsReq request;
	@Override
	protected void initRequest() {
		request=new HelpDetailsReq();
		setRequest(request);
	}

	/**
	 * 根据ID查询
	 */
	public void loadNewsById(String uid) {
		// Fields stay set across loaders: calling loadNewsById("a") and then loadNewsByTitle("b")
		// sends id "a" together with title "b".
		request.id = uid;
		request.service = "smarthos.information.news.info";
	}

	/**
	 * 使用条款
	 */
	public void loadTermsOfUse() {
		// Same as loadNewsByTitle with the fixed title "使用条款".
		request.newsTitle = "使用条款";
		request.service = "smarthos.information.news.system.list";
	}

	/**
	 * 根据标题查询
	 */
	public void loadNewsByTitle(String text) {
		request.newsTitle = text;
		request.service = "smarthos.information.news.system.list";
	}

	@Override
	protected void doRequest(Retrofit retrofit, String other) {
		HelpApi api=retrofit.create(HelpApi.class);
		Call<MBaseResultObject<HelpDetailsRes>> call= api.fetchHelpDetails(getHeaders(),request);
		// Passes other on to ResultCallback, as CodeImageRequest does.
		call.enqueue(new ResultCallback<MBaseResultObject<HelpDetailsRes>>(this,request,other) {
			@Override
			public Object parseResponse(Response<MBaseResultObject<HelpDetailsRes>> response) {
				return response.body().obj;
			}

			@Override
			public int successCode(int tag) {
				return super.successCode(800);
			}
		});
	}
}
