/*
 * Fetches the bookable service times for a classification detail. It sends a ServiceCountReq,
 * stamped with the service time service, through NurseApi.getServiceTimes. setCallback adapts
 * NurseTask's ResultListener to this class's Callback and maps onError to onFailure; this class
 * declares no getReq of its own.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.ServiceCountReq;
import dranodor.net.disease.NurseApi;
import dranodor.net.disease.NurseTask;
import dranodor.net.disease.ResultListener;
import retrofit2.Call;

/**
 * 可预约的服务时间，onSuccess 收到 AcceptServiceTimeRes
 */
public class ServiceTimeTask extends NurseTask<ServiceCountReq> {

    public ServiceTimeTask(ApiContext context) {
        super(context, new ServiceCountReq());
        request.service = "smarthos.home.service.time";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getServiceTimes(getHeaders(), request);
    }

    public void setCallback(final Callback callback) {
        setListener(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                callback.onSuccess(obj);
            }

            @Override
            public void onError(String error) {
                callback.onFailure(error);
            }
        });
    }

    public interface Callback {
        void onSuccess(Object obj);

        void onFailure(String error);
    }
}
