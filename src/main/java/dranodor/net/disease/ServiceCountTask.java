/*
 * Sends a ServiceCountReq named for the meal-list service through NurseApi.getServiceCounts;
 * Callback is an empty subtype of ResultListener, accepted wherever setListener takes one.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.ServiceCountReq;
import retrofit2.Call;

/**
 * 服务的套餐（次数与价格），onSuccess 收到 ServiceCountRes
 */
public class ServiceCountTask extends NurseTask<ServiceCountReq> {

    public ServiceCountTask(ApiContext context) {
        super(context, new ServiceCountReq());
        request.service = "smarthos.home.meal.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getServiceCounts(getHeaders(), request);
    }

    public interface Callback extends ResultListener {
    }
}
