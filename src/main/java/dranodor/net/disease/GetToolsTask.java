/*
 * Sends a GetToolsReq named for the consumables-list service through NurseApi.getTools. Its empty
 * Callback interface only gives ResultListener a name tied to this task.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.GetToolsReq;
import retrofit2.Call;

/**
 * 套餐次数对应的耗材与转运，onSuccess 收到 GetToolsRes
 */
public class GetToolsTask extends NurseTask<GetToolsReq> {

    public GetToolsTask(ApiContext context) {
        super(context, new GetToolsReq());
        request.service = "smarthos.home.consumables.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getTools(getHeaders(), request);
    }

    public interface Callback extends ResultListener {
    }
}
