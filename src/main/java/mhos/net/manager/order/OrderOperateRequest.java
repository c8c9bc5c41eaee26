/*
 * Sends one order operation at a time through apiOrderService: each public method names the
 * operation, and send builds a fresh body for it and fires it at once. Cancelling reports back
 * under 2328 with the reply's obj, while cancelPayOrder and updateOrder go out with an empty
 * Callback, so no screen hears of them.
 */
package mhos.net.manager.order;

import com.retrofits.net.base.ApiContext;

import mhos.net.manager.HosApi;
import mhos.net.req.order.OrderCancelReq;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 挂号订单操作：取消返回2328；取消支付和更新订单只通知服务端
 */
public class OrderOperateRequest extends BaseApi {
    private OrderCancelReq req;
    //只通知服务端，不回调界面
    private boolean silent;

    public OrderOperateRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // Every public method goes through send, which replaces this body before its call is made.
        req = new OrderCancelReq();
        setRequest(req);
    }

    //取消预约挂号
    public void cancelOrder(String orderId) {
        send("cancelOrder", orderId, false);
    }

    //取消当日挂号
    public void cancelDayOrder(String orderId) {
        send("cancelDayOrder", orderId, false);
    }

    //取消支付
    public void cancelPayOrder(String orderId) {
        send("cancelPayOrder", orderId, true);
    }

    //更新订单
    public void updateOrder(String orderId) {
        send("updateOrder", orderId, true);
    }

    private void send(String operate, String orderId, boolean silent) {
        req = new OrderCancelReq();
        // The service name is the fixed prefix plus the operation, so cancelOrder gives
        // smarthos.yygh.apiOrderService.cancelOrder.
        req.service = "smarthos.yygh.apiOrderService." + operate;
        req.orderid = orderId;
        setRequest(req);
        // silent is set before doRequest so the Retrofit step below picks the callback that
        // matches this operation.
        this.silent = silent;
        doRequest();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        Call<MBaseResultObject<String>> call = retrofit.create(HosApi.class).orderOperate(getHeaders(), req);
        // Silent calls ignore both the reply and any failure, and return before the reporting
        // callback is attached.
        if (silent) {
            call.enqueue(new Callback<MBaseResultObject<String>>() {
                @Override
                public void onResponse(Call<MBaseResultObject<String>> call, Response<MBaseResultObject<String>> response) {
                }

                @Override
                public void onFailure(Call<MBaseResultObject<String>> call, Throwable t) {
                }
            });
            return;
        }
        call.enqueue(new ResultCallback<MBaseResultObject<String>>(this, req) {
            @Override
            public Object parseResponse(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }

            @Override
            public int successCode(int code) {
                return super.successCode(2328);
            }
        });
    }
}
