package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import modulebase.net.req.MBaseReq;
import dranodor.net.disease.NurseApi;
import dranodor.net.disease.NurseTask;
import retrofit2.Call;

/**
 * 可服务的省市区，onSuccess 收到 NurseChooseableRes
 */
public class serviceCounts extends NurseTask<MBaseReq> {

    public serviceCounts(ApiContext context) {
        super(context, "smarthos.home.area.list", new MBaseReq());
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getAreas(getHeaders(), request);
    }
}
