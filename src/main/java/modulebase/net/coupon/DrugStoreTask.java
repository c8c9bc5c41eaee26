/*
 * Fetches the pharmacy list near a position. initRequest sets the service name, setLanAndLat fills
 * the one coordinate string, and doRequest posts it through CouponService.queryDrugStores on the
 * Retrofit from BaseApi. ResultCallback processes the reply, and the overrides supply the list
 * field and the fixed codes.
 */
package modulebase.net.coupon;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.coupon.GetDrugStoreListReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.coupon.DrugStoreListRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DrugStoreTask extends BaseApi {
    private GetDrugStoreListReq request;

    public DrugStoreTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        this.request = new GetDrugStoreListReq();
        this.request.service = "smarthos.system.drugs.pharmacy.list";
        setRequest(this.request);
    }

    /**
     * 设置经纬度
     *
     * @param lanAndLat
     */
    public void setLanAndLat(String lanAndLat) {
        // The coordinates travel as a single String in the request, which exists only after
        // initRequest.
        this.request.lanAndLat = lanAndLat;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // The passed-in Retrofit is used as is; it is not rebuilt here.
        retrofit.create(CouponService.class)
                .queryDrugStores(getHeaders(), this.request)
                .enqueue(new ResultCallback<MBaseResultObject<DrugStoreListRes>>(this, this.request) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<DrugStoreListRes>> response) {
                        // The wrapper's list field, not obj, is returned as the result.
                        return response.body().list;
                    }

                    @Override
                    public int successCode(int code) {
                        // A success is always reported as 9021.
                        return super.successCode(9021);
                    }

                    @Override
                    public int failureCode(int retcode, String desc) {
                        // Any failure is reported as 9022, and the server's desc is kept.
                        return super.failureCode(9022, desc);
                    }
                });
    }

}
