/*
 * Reuses ConsultAddTask unchanged except for the service name, which setData reads through
 * getService.
 */
package dranodor.net.manager.consult;

import com.retrofits.net.base.ApiContext;

/**
 * 视频问诊: 成功 600 DeptsConsultRes
 */
public class ConsultAddPresenter extends ConsultAddTask {

    public ConsultAddPresenter(ApiContext context) {
        super(context);
    }

    @Override
    protected String getService() {
        return "smarthos.consult.video.add";
    }
}
