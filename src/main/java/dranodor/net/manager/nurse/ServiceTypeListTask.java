/*
 * Lists the service items. It sends a new ServiceCountReq, stamped with the classification list
 * service, through NurseApi.getServiceTypes.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.ServiceCountReq;
import dranodor.net.disease.NurseApi;
import dranodor.net.disease.NurseTask;
import retrofit2.Call;

/**
 * 服务项目列表，onSuccess 收到 NurseServiceTypeRes
 */
public class ServiceTypeListTask extends NurseTask<ServiceCountReq> {

    public ServiceTypeListTask(ApiContext context) {
        super(context, new ServiceCountReq());
        request.service = "smarthos.home.classification.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getServiceTypes(getHeaders(), request);
    }
}
