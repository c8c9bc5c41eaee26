/*
 * Retrofit interface that posts a BankReq body with caller-supplied headers to the base URL and
 * parses the reply directly as BankUrlRes, without the MBaseResultObject wrapper.
 */
package maccount.net.bank;

import java.util.Map;

import maccount.net.req.construction_bank.BankReq;
import maccount.net.res.construction_bank.BankUrlRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BankApi {
	/**
	 * 建行页面地址
	 */
	@POST("./")
	Call<BankUrlRes> fetchBankUrl(@HeaderMap Map<String, String> header, @Body BankReq req);
}
