/*
 * Sends a GetOrderListReq named for the order-list service through NurseApi.getOrders; its other
 * fields are set through getRequest before sending.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.GetOrderListReq;
import retrofit2.Call;

/**
 * 用户的护理订单，onSuccess 收到 GetOrderListRes
 */
public class OrderListTask extends NurseTask<GetOrderListReq> {

    public OrderListTask(ApiContext context) {
        super(context, new GetOrderListReq());
        request.service = "smarthos.home.order.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getOrders(getHeaders(), request);
    }
}
