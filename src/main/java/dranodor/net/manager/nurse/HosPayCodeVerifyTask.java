/*
 * Verifies a hospital pay code exactly as its parent does. It only adds setCallback, which adapts
 * the parent's OnResultListener to this class's Callback and maps onFailed to onFailure.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

/**
 * 校验医院缴费码（VarifyHosPayCodeManager 的另一种写法），onSuccess 收到 VarifyHosPayCodeRes
 */
public class HosPayCodeVerifyTask extends VarifyHosPayCodeManager {

    public HosPayCodeVerifyTask(ApiContext context) {
        super(context);
    }

    public void setCallback(final Callback callback) {
        // Goes through the parent's single listener slot, so an earlier listener or callback is
        // replaced.
        setOnResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailure(error);
            }
        });
    }

    public interface Callback {
        void onSuccess(Object bean);

        void onFailure(String error);
    }
}
