/*
 * Declares the Retrofit calls for help, about-us and captcha data. Every method POSTs to "./",
 * which resolves to the base URL itself, with the given headers and a request object as the JSON
 * body, and decodes an MBaseResultObject envelope around its own result type. Because all six
 * share one path, only the body, and its service field set by the request classes, tells the
 * operations apart.
 */
package maccount.net.help;

import java.util.Map;

import maccount.net.req.help.AboutUsDetailsReq;
import maccount.net.req.help.CodeImageReq;
import maccount.net.req.help.HelpDetailsReq;
import maccount.net.req.help.HelpReq;
import maccount.net.req.help.VarifyCodeImageReq;
import maccount.net.res.help.CodeImageRes;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.net.res.help.VarifyCodeImageRes;
import maccount.net.res.user.AboutUsDetailsRes;
import maccount.net.res.user.AboutUsRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HelpApi {
	/**
	 * 帮助列表
	 */
	@POST("./")
	Call<MBaseResultObject<HelpRes>> fetchHelp(@HeaderMap Map<String, String> header,@Body HelpReq req);

	/**
	 * 帮助详情
	 */
	@POST("./")
	Call<MBaseResultObject<HelpDetailsRes>> fetchHelpDetails(@HeaderMap  Map<String, String> header, @Body HelpDetailsReq req);

	/**
	 * 获取验证码
	 */
	@POST("./")
	Call<MBaseResultObject<CodeImageRes>> fetchCodeImage(@HeaderMap  Map<String, String> header, @Body CodeImageReq req);

	/**
	 * 校验验证码
	 */
	@POST("./")
	Call<MBaseResultObject<VarifyCodeImageRes>> fetchVerifyCodeImage(@HeaderMap  Map<String, String> header, @Body VarifyCodeImageReq req);

	/**
	 * Takes the same HelpReq body as fetchHelp but decodes AboutUsRes;
	 * HelpCategoryRequest.loadAboutUsList goes through fetchHelp instead.
	 */
	@POST("./")
	Call<MBaseResultObject<AboutUsRes>> fetchAboutUsList(@HeaderMap Map<String, String> header,@Body HelpReq req);

	/**
	 * Used by AboutUsDetailsRequest; its reply carries a single AboutUsDetailsRes in obj.
	 */
	@POST("./")
	Call<MBaseResultObject<AboutUsDetailsRes>> fetchAboutUsDetails(@HeaderMap Map<String, String> header,@Body AboutUsDetailsReq req);
}
