/*
 * Posts a MarkReq named for the evaluate-save service through NurseApi.saveEvaluate; its other
 * fields can be filled through getRequest before sending.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.MarkReq;
import retrofit2.Call;

/**
 * 提交服务评价，onSuccess 收到 RelationshipRes
 */
public class EvaluateSaveTask extends NurseTask<MarkReq> {

    public EvaluateSaveTask(ApiContext context) {
        super(context, new MarkReq());
        request.service = "smarthos.home.evaluate.save";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.saveEvaluate(getHeaders(), request);
    }
}
