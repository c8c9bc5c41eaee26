/*
 * Fetches the user's coupon list for a payment amount. initRequest sets the service name,
 * setPayMoney fills payMoney, and doRequest posts the request through CouponService.queryCoupons
 * on the Retrofit that BaseApi supplies. ResultCallback handles the reply, while the overrides
 * take the list field and replace the codes with 9021 and 9022.
 */
package modulebase.net.coupon;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.coupon.CouponReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.coupon.CouponListRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CouponListTask extends BaseApi {
    private CouponReq request;

    public CouponListTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        this.request = new CouponReq();
        this.request.service = "smarthos.coupon.mycoupon.gyt.list";
        setRequest(this.request);
    }

    /**
     * 设置支付金额
     *
     * @param payMoney
     */
    public void setPayMoney(String payMoney) {
        // payMoney is a String and goes into the body unchanged. The request must already exist,
        // which happens in initRequest.
        this.request.payMoney = payMoney;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The Retrofit used is the one BaseApi passes in; this class builds none of its own.
        retrofit.create(CouponService.class)
                .queryCoupons(getHeaders(), this.request)
                .enqueue(new ResultCallback<MBaseResultObject<CouponListRes>>(this, this.request) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<CouponListRes>> response) {
                        // The result is the wrapper's list field, not obj as in CheckAddressTask.
                        return response.body().list;
                    }

                    @Override
                    public int successCode(int code) {
                        // Whatever code comes in, the superclass receives 9021.
                        return super.successCode(9021);
                    }

                    @Override
                    public int failureCode(int retcode, String desc) {
                        // Any failure is reported as 9022; only desc passes through
                        // unchanged.
                        return super.failureCode(9022, desc);
                    }
                });
    }
}
