/*
 * Sends a SaveOrderListReq named for the order-save service through NurseApi.saveOrder; Callback
 * adds nothing to ResultListener and only names it for this task.
 */
package dranodor.net.disease;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.SaveOrderListReq;
import retrofit2.Call;

/**
 * 提交护理订单，onSuccess 收到 SaveOrderRes
 */
public class SaveOrderTask extends NurseTask<SaveOrderListReq> {

    public SaveOrderTask(ApiContext context) {
        super(context, new SaveOrderListReq());
        request.service = "smarthos.home.order.save";
    }

    @Override
    protected Call<?> call(NurseApi api) {
        return api.saveOrder(getHeaders(), request);
    }

    public interface Callback extends ResultListener {
    }
}
