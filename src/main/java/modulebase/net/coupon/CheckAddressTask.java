/*
 * Sends an address name to a fence-inclusion check. initRequest creates the request with its
 * service name, setAddressName fills the one field, and doRequest posts it through
 * CouponService.queryCheckAddress. Parsing and delivery of the result are left to ResultCallback,
 * which receives this task and the request; the overrides here only choose the payload and fix the
 * codes.
 */
package modulebase.net.coupon;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.coupon.CheckAddressIsUsefulReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.coupon.CheckAddressRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CheckAddressTask extends BaseApi {
    private CheckAddressIsUsefulReq request;

    public CheckAddressTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // request is assigned only here, so setAddressName must not run before initRequest has.
        this.request = new CheckAddressIsUsefulReq();
        this.request.service = "smarthos.system.fences.include";
        setRequest(this.request);
    }

    /**
     * 设置地址名称
     *
     * @param addressName
     */
    public void setAddressName(String addressName) {
        this.request.addressName = addressName;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Unlike the check tasks, this uses the Retrofit handed in by BaseApi rather than building
        // a new one.
        retrofit.create(CouponService.class)
             .queryCheckAddress(getHeaders(), this.request)
             .enqueue(new ResultCallback<MBaseResultObject<CheckAddressRes>>(this, this.request) {
                @Override
                public Object parseResponse(Response<MBaseResultObject<CheckAddressRes>> response) {
                    // Only the obj payload of the MBaseResultObject wrapper becomes the result.
                    return response.body().obj;
                }

                @Override
                public int successCode(int code) {
                    // A success is reported as 9021 whatever code arrives, and a failure as
                    // 9022 below; desc is kept.
                    return super.successCode(9021);
                }

                @Override
                public int failureCode(int retcode, String desc) {
                    return super.failureCode(9022, desc);
                }
            });
    }

}
