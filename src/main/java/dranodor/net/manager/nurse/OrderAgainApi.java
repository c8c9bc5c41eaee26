/*
 * Books a service again. The constructor fixes the order-again service on a new OrderAgainReq, and
 * call routes it to NurseApi.orderAgain. The address, door date and detail id are filled through
 * the request's own setters.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.OrderAgainReq;
import dranodor.net.disease.NurseApi;
import dranodor.net.disease.NurseTask;
import retrofit2.Call;

/**
 * 再次预约，onSuccess 收到 AddressListRes
 */
public class OrderAgainApi extends NurseTask<OrderAgainReq> {

    public OrderAgainApi(ApiContext context) {
        super(context, new OrderAgainReq());
        request.service = "smarthos.home.order.again";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.orderAgain(getHeaders(), request);
    }

    public interface ResultListener extends dranodor.net.disease.ResultListener {
    }
}
