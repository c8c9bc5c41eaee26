/*
 * Submits a delivery address. setParams copies patient and address fields into the request.
 * doRequest posts it through the nested interface and hands the outcome to ResultCallback, with
 * the body's obj as the parsed result and 900 passed as the success code.
 */
package mroom.net.manager.express;

import com.retrofits.net.base.ApiContext;

import java.util.Map;

import lorrizo.net.res.express.ExpressAddrRes;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;
import mroom.net.req.express.ExpressAddReq;
import mroom.net.res.express.ExpressRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 提交续方配送地址，结果900为ExpressRes
 */
public class PrescriptionTask extends BaseApi {
    private ExpressAddReq req;

    public PrescriptionTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ExpressAddReq();
        req.service = "smarthos.yygh.express.address.add";
        setRequest(req);
    }

    /**
     * Must be called before the request runs, and pat and addr must not be null.
     */
    public void setParams(IllPatRes pat, ExpressAddrRes addr) {
        req.patid = pat.patId;
        req.jzkh = pat.getOptionKh();
        req.shippingName = addr.name;
        req.shippingMobile = addr.mobile;
        // The two parts are joined with no separator, so areaName "A" and address "B" give "AB".
        req.shippingAddress = addr.areaName + addr.address;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(ExpressApi.class).addExpress(getHeaders(), req).enqueue(
                new ResultCallback<MBaseResultObject<ExpressRes>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<ExpressRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // Ignores its argument and always passes 900 to the base implementation.
                        return super.successCode(900);
                    }
                });
    }

    /**
     * A package-private Retrofit interface holding the single add-address call.
     */
    interface ExpressApi {
        @POST("./")
        Call<MBaseResultObject<ExpressRes>> addExpress(@HeaderMap Map<String, String> map, @Body ExpressAddReq req);
    }
}
