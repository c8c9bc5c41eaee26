/*
 * Fetches the cards a patient holds at each hospital. The service is fixed at init, setPatId must
 * be called before the request is sent, and the callback returns the response's Hzxx list with
 * fixed codes whatever the server code was.
 */
package lorrizo.net.manager.card;

import com.retrofits.net.base.ApiContext;

import lorrizo.net.req.hos.CardFindReq;
import lorrizo.net.res.hos.Hzxx;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 就诊人在各医院绑定的卡：成功 2101（Hzxx 列表），失败 2102
 */
public class CardListTask extends BaseApi {

    public static final int CARD_LIST = 2101;

    private CardFindReq request;

    public CardListTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new CardFindReq();
        request.service = "smarthos.user.commpat.card.list";
        setRequest(request);
    }

    public void setPatId(String patId) {
        // Overwrites the previous id, so the same task can be run again for another patient.
        request.patvisitId = patId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(CardApi.class).cards(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<Hzxx>>(this, request) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<Hzxx>> response) {
                        // Returns the list field rather than obj, since this call yields many Hzxx
                        // entries.
                        return response.body().list;
                    }

                    @Override
                    public int successCode(int code) {
                        return super.successCode(CARD_LIST);
                    }

                    @Override
                    public int failureCode(int code, String msg) {
                        return super.failureCode(CARD_LIST + 1, msg);
                    }
                });
    }
}
