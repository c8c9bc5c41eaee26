/*
 * Declares the Retrofit endpoints used by the check tasks. Each method posts a JSON body with the
 * caller's header map, and the request's service field, not the URL path, selects the server
 * operation. The reply type differs per method, so the same path yields different parsed classes.
 */
package modulebase.net.check;

import java.util.Map;

import modulebase.net.req.check.CheckCardReq;
import modulebase.net.req.check.CheckPrivateUrlReq;
import modulebase.net.req.check.DrugGuideReq;
import modulebase.net.req.check.GetDrugPersonTypeListReq;
import modulebase.net.res.check.CheckExistRes;
import modulebase.net.res.check.CheckPrivateUrlRes;
import modulebase.net.res.check.CheckRes;
import modulebase.net.res.check.DrugGuideRes;
import modulebase.net.res.check.GetDrugPersonTypeListRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface CheckService {

    /**
     * "./" resolves to the base URL's own path, so every method here posts to one address.
     * Retrofit requires that base URL to end in a slash.
     */
    @POST("./")
    Call<CheckRes> queryCheckCard(@HeaderMap() Map<String, String> map,
                                  @Body CheckCardReq req);

    @POST("./")
    Call<CheckPrivateUrlRes> queryPrivateUrl(@HeaderMap() Map<String, String> map,
                                             @Body CheckPrivateUrlReq req);

    @POST("./")
    Call<DrugGuideRes> queryDrugGuide(@HeaderMap() Map<String, String> map,
                                      @Body DrugGuideReq req);

    @POST("./")
    Call<GetDrugPersonTypeListRes> queryDrugPersonList(@HeaderMap() Map<String, String> map,
                                                       @Body GetDrugPersonTypeListReq req);

    /**
     * Takes the same CheckCardReq type as queryCheckCard but parses the reply as CheckExistRes.
     */
    @POST("./")
    Call<CheckExistRes> queryCheckExist(@HeaderMap() Map<String, String> map,
                                        @Body CheckCardReq req);
}
