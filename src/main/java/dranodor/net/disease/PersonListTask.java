/*
 * Sends an AddressReq named for the patient-list service through NurseApi.getPersons; the empty
 * Callback only renames ResultListener for this task.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.AddressReq;
import retrofit2.Call;

/**
 * 服务对象列表，onSuccess 收到 PersonRes
 */
public class PersonListTask extends NurseTask<AddressReq> {

    public PersonListTask(ApiContext context) {
        super(context, new AddressReq());
        request.service = "smarthos.home.patient.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getPersons(getHeaders(), request);
    }

    public interface Callback extends ResultListener {
    }
}
