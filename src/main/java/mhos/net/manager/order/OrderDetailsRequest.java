/*
 * Looks up a user's registration orders through the orderList service and reports the list under
 * code 2228. initRequest creates the one OrderNumberReq that setData fills and doRequest sends.
 */
package mhos.net.manager.order;

import com.retrofits.net.base.ApiContext;

import mhos.net.manager.HosApi;
import mhos.net.req.order.OrderNumberReq;
import mhos.net.res.registered.GhBespeakList;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查询挂号订单，结果2228为订单列表
 */
public class OrderDetailsRequest extends BaseApi {
    protected OrderNumberReq req;

    public OrderDetailsRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new OrderNumberReq();
        req.service = "smarthos.yygh.apiOrderService.orderList";
        setRequest(req);
    }

    /**
     * @param userId  用户id
     * @param orderId 订单id
     */
    public void setData(String userId, String orderId) {
        // Only writes into the req built by initRequest, so initRequest must have run before this
        // is called.
        req.id = userId;
        req.orderid = orderId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(HosApi.class).orderList(getHeaders(), req).enqueue(
                new ResultCallback<MBaseResultObject<GhBespeakList>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<GhBespeakList>> response) {
                        return response.body().list;
                    }

                    @Override
                    public int successCode(int code) {
                        // Whatever code comes in, 2228 is reported so screens can tell this reply
                        // apart.
                        return super.successCode(2228);
                    }
                });
    }
}
