/*
 * Sends a ServiceCountReq named for the pneumonia question-list service through
 * NurseApi.getQuestions; the listener gets the wrapped reply, not the bare payload.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.ServiceCountReq;
import retrofit2.Call;

/**
 * 问卷题目，onSuccess 收到 MBaseResultObject<PneumoniaRes.PneumoniaObj>
 */
public class QuestionListTask extends NurseTask<ServiceCountReq> {

    public QuestionListTask(ApiContext context) {
        super(context, new ServiceCountReq());
        request.service = "smarthos.home.pneumonia.question.list";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.getQuestions(getHeaders(), request);
    }
}
