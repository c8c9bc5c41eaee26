/*
 * Declares the coupon-module Retrofit endpoints. All three post a JSON body with the caller's
 * header map to the base URL itself, and the service field inside each request picks the
 * operation. Every reply is wrapped in MBaseResultObject, whose list or obj field the tasks
 * unpack.
 */
package modulebase.net.coupon;

import java.util.Map;

import modulebase.net.req.coupon.CheckAddressIsUsefulReq;
import modulebase.net.req.coupon.CouponReq;
import modulebase.net.req.coupon.GetDrugStoreListReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.coupon.CheckAddressRes;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.net.res.coupon.DrugStoreListRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Each "./" path resolves to the base URL's own path, so the methods differ only by body and reply
 * type.
 */
public interface CouponService {
    /**
     * 获取优惠劵列表
     */
    @POST("./")
    Call<MBaseResultObject<CouponListRes>> queryCoupons(@HeaderMap() Map<String, String> map,
                                                        @Body CouponReq request);

    /**
     * 获取药店列表
     */
    @POST("./")
    Call<MBaseResultObject<DrugStoreListRes>> queryDrugStores(@HeaderMap() Map<String, String> map,
                                                              @Body GetDrugStoreListReq req);

    /**
     * 获取我当前的地址是否在可配送范围内
     */
    @POST("./")
    Call<MBaseResultObject<CheckAddressRes>> queryCheckAddress(@HeaderMap() Map<String, String> map,
                                                               @Body CheckAddressIsUsefulReq req);

}
