/*
 * One Retrofit call serves every address operation. All requests POST to the base URL path, and
 * the service field in the AddrReq body tells them apart.
 */
package lorrizo.net.manager.address;

import java.util.Map;

import lorrizo.net.req.address.AddrReq;
import lorrizo.net.res.express.ExpressAddrRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface AddrApi {
    @POST("./")
    Call<MBaseResultObject<ExpressAddrRes>> express(@HeaderMap Map<String, String> header, @Body AddrReq req);
}
