/*
 * Requests a service price. initRequest creates an empty ServicePriceReq, the caller chooses the
 * backend service with useMaternityPrice or useCarerPrice and fills the fields through getReq, and
 * doRequest posts it through SupportApi.price.
 */
package com.elvitec.pat.msupportworker.net.manager;

import com.elvitec.pat.msupportworker.net.req.ServicePriceReq;
import com.retrofits.net.base.ApiContext;

import retrofit2.Retrofit;

/**
 * 服务价格：月嫂按星级，护工按自理能力和需求
 */
public class ServicePriceRequest extends SupportBaseRequest {

    private ServicePriceReq req;

    public ServicePriceRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ServicePriceReq();
        setRequest(req);
    }

    public ServicePriceReq getReq() {
        return req;
    }

    /**
     * Either this method or useCarerPrice must be called before sending, because initRequest
     * leaves service unset; the later call wins.
     */
    public void useMaternityPrice() {
        req.service = "smarthos.support.maternity.price";
    }

    public void useCarerPrice() {
        req.service = "smarthos.support.carer.price";
    }

    public void setOnResultListener(ServicePriceListener listener) {
        setListener(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        send(retrofit.create(SupportApi.class).price(getHeaders(), req));
    }

    public interface ServicePriceListener extends ResultListener {
    }
}
