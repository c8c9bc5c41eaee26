/*
 * Pages through service evaluations. The constructor fixes the evaluate list service. getReq
 * exposes the request so the caller can set the page number and classification detail id.
 * setResultCallback adapts NurseTask's ResultListener to ResultCallback, mapping onError to
 * onFailure.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.ServiceEvaluationReq;
import dranodor.net.disease.NurseApi;
import dranodor.net.disease.NurseTask;
import dranodor.net.disease.ResultListener;
import retrofit2.Call;

/**
 * 服务评价分页，onSuccess 收到 ServiceEvaluationRes
 */
public class ServiceEvaluationManager extends NurseTask<ServiceEvaluationReq> {

    public ServiceEvaluationManager(ApiContext context) {
        super(context, new ServiceEvaluationReq());
        request.service = "smarthos.home.evaluate.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getEvaluations(getHeaders(), request);
    }

    /**
     * Returns the held request itself, so the page and detail id set through it belong to this
     * task's request.
     */
    public ServiceEvaluationReq getReq() {
        return request;
    }

    public void setResultCallback(final ResultCallback callback) {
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

    public interface ResultCallback {
        void onSuccess(Object obj);

        void onFailure(String error);
    }
}
