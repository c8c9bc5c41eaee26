/*
 * Lists the provinces, cities and districts where service is offered. It sends a new
 * ServiceCountReq, stamped with the area list service, through NurseApi.getAreas.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.ServiceCountReq;
import dranodor.net.disease.NurseApi;
import dranodor.net.disease.NurseTask;
import retrofit2.Call;

/**
 * 可服务的省市区，onSuccess 收到 NurseChooseableRes
 */
public class ServiceAreaListTask extends NurseTask<ServiceCountReq> {

    public ServiceAreaListTask(ApiContext context) {
        super(context, new ServiceCountReq());
        request.service = "smarthos.home.area.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getAreas(getHeaders(), request);
    }
}
