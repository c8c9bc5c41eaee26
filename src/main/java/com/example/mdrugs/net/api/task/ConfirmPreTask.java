/*
 * Confirms a pre-payment order from a prescription over Retrofit and hands the parsed order to the
 * base callback machinery. initRequest creates the request, stamps its service name and registers
 * it with setRequest. doRequest later posts that same stored object with getHeaders() to
 * MdrugsApi.confirmPreOrder, so it depends on initRequest having run first. The reply is unwrapped
 * to its inner obj. Success and failure are reported with fixed codes, whatever code the callback
 * receives.
 */
package com.example.mdrugs.net.api.task;

import com.example.mdrugs.net.req.ConfirmPreReq;
import com.example.mdrugs.net.res.ConfirmOrderRes;
import com.example.mdrugs.net.api.MdrugsApi;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *描述:根据处方单确认预支付订单
 */
public class ConfirmPreTask extends BaseApi {
    /**
     * Stays null until initRequest runs, and getRequest returns whatever is held here.
     */
    private ConfirmPreReq req;

    public ConfirmPreTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ConfirmPreReq();
        // consultInfoId and prescriptionId stay null until they are set on the object that
        // getRequest returns.
        req.service = "smarthos.online.prescription.order.confirm";
        setRequest(req);
    }

    public ConfirmPreReq getRequest(){
        return req;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        Call<MBaseResultObject<ConfirmOrderRes.ConfirmOrder>> call = retrofit.create(MdrugsApi.class)
                .confirmPreOrder(getHeaders(),req);
        call.enqueue(new ResultCallback<MBaseResultObject<ConfirmOrderRes.ConfirmOrder>>(this,req) {
            @Override
            public Object parseResponse(Response<MBaseResultObject<ConfirmOrderRes.ConfirmOrder>> response) {
                return response.body().obj;
            }

            @Override
            public int successCode(int code) {
                // The confirmed order is reported as 512.
                return super.successCode(512);
            }

            @Override
            public int failureCode(int code, String message) {
                // A failure is reported as 513, with the server's message.
                return super.failureCode(513, message);
            }
        });
    }
}
