/*
 * Requests the selectable service start times. initRequest builds a SupportReq naming the
 * start-time service, and doRequest posts it through SupportApi.startTime, whose response groups
 * time slots by date. The outcome reaches the StartTimeListener through SupportBaseRequest.send.
 */
package com.elvitec.pat.msupportworker.net.manager;

import com.retrofits.net.base.ApiContext;

import retrofit2.Retrofit;

/**
 * 可选的服务开始时间
 */
public class StartTimeRequest extends SupportBaseRequest {

    private SupportApi.SupportReq req;

    public StartTimeRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new SupportApi.SupportReq();
        req.service = "smarthos.support.start.time";
        setRequest(req);
    }

    public void setOnResultListener(StartTimeListener listener) {
        setListener(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        send(retrofit.create(SupportApi.class).startTime(getHeaders(), req));
    }

    public interface StartTimeListener extends ResultListener {
    }
}
