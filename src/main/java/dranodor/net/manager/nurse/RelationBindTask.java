/*
 * Binds a served patient to the user. The constructor fixes the relation bind service on a new
 * AddPatientReq, and call sends it through NurseApi.editPatient. setCallback adapts NurseTask's
 * ResultListener to this class's Callback, mapping onError to onFailure.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.AddPatientReq;
import dranodor.net.disease.NurseApi;
import dranodor.net.disease.NurseTask;
import dranodor.net.disease.ResultListener;
import retrofit2.Call;

/**
 * 绑定服务对象关系，onSuccess 收到 RelationshipRes
 */
public class RelationBindTask extends NurseTask<AddPatientReq> {

    public RelationBindTask(ApiContext context) {
        super(context, new AddPatientReq());
        request.service = "smarthos.home.patient.relation.bind";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        // This reuses the edit-patient API method; only the service name set in the constructor
        // tells the two actions apart.
        return api.editPatient(getHeaders(), request);
    }

    public AddPatientReq getReq() {
        return request;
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
