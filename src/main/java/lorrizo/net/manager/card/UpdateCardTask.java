/*
 * Changes the card number for a patient at one hospital. The service is fixed at init and
 * setCardInfo fills four fields. The call reuses CardApi.bound because it takes the same
 * CardBoundReq and returns IllPatRes, and the callback maps every outcome to the fixed codes 1012
 * or 1013.
 */
package lorrizo.net.manager.card;

import com.retrofits.net.base.ApiContext;

import lorrizo.net.req.hos.CardBoundReq;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改医保卡号：成功返回 1012 和更新后的就诊人，失败 1013
 */
public class UpdateCardTask extends BaseApi {

    private CardBoundReq request;

    public UpdateCardTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CardBoundReq();
        request.service = "smarthos.user.commpat.card.update";
        setRequest(request);
    }

    /**
     * @param hosId     医院id
     * @param kh        当前卡号
     * @param newCardNo 新医保卡号
     * @param patId     患者id
     */
    public void setCardInfo(String hosId, String kh, String newCardNo, String patId) {
        request.hosId = hosId;
        // kh is sent as medcardno and patId as hzid.
        request.medcardno = kh;
        request.newCardNo = newCardNo;
        request.hzid = patId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(CardApi.class).bound(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<IllPatRes>>(this, request) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<IllPatRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        // The server's code argument is ignored, so every success reports 1012.
                        return super.successCode(1012);
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return super.failureCode(1013, msg);
                    }
                });
    }
}
