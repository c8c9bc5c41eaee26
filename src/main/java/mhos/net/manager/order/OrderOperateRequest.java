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

    public OrderOperateRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new OrderCancelReq();
        setRequest(req);
    }

    //取消预约挂号
    public void cancelOrder(String orderId) {
        send("cancelOrder", orderId);
        doRequest();
    }

    //取消当日挂号
    public void cancelDayOrder(String orderId) {
        send("cancelDayOrder", orderId);
        doRequest();
    }

    //取消支付
    public void cancelPayOrder(String orderId) {
        notifyServer(send("cancelPayOrder", orderId));
    }

    //更新订单
    public void updateOrder(String orderId) {
        notifyServer(send("updateOrder", orderId));
    }

    private OrderCancelReq send(String operate, String orderId) {
        req = new OrderCancelReq();
        req.service = "smarthos.yygh.apiOrderService." + operate;
        req.orderid = orderId;
        setRequest(req);
        return req;
    }

    private void notifyServer(OrderCancelReq req) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(modulebase.net.api.ApiConfig.baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        retrofit.create(HosApi.class).orderOperate(getHeaders(), req).enqueue(new Callback<MBaseResultObject<String>>() {
            @Override
            public void onResponse(Call<MBaseResultObject<String>> call, Response<MBaseResultObject<String>> response) {
            }

            @Override
            public void onFailure(Call<MBaseResultObject<String>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(HosApi.class).orderOperate(getHeaders(), req).enqueue(
                new ResultCallback<MBaseResultObject<String>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<String>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int errorCode(int code) {
                        return super.errorCode(2328);
                    }
                });
    }
}
