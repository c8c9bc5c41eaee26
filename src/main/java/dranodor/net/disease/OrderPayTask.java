/*
 * Sends an OrderReq named for the order-pay service through NurseApi.payOrder; the listener
 * receives the wrapper itself and reads its payload.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.OrderReq;
import retrofit2.Call;

/**
 * 订单支付：按支付方式取支付参数（免费订单直接付清），onSuccess 收到 MBaseResultObject<String>
 */
public class OrderPayTask extends NurseTask<OrderReq> {

    public OrderPayTask(ApiContext context) {
        super(context, new OrderReq());
        request.service = "smarthos.home.order.pay";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.payOrder(getHeaders(), request);
    }
}
