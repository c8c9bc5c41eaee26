/*
 * Retrofit interface for the support endpoints. Every call posts to the same relative path "./"
 * with a caller-supplied header map, so the backend tells the calls apart only by the service
 * field in the body. Each method returns a Call typed to its own response class, which
 * SupportBaseRequest.send enqueues.
 */
package com.elvitec.pat.msupportworker.net.manager;

import com.elvitec.pat.msupportworker.net.req.SaveOrderReq;
import com.elvitec.pat.msupportworker.net.req.ServicePriceReq;
import com.elvitec.pat.msupportworker.net.res.GetExpectDateRes;
import com.elvitec.pat.msupportworker.net.res.GetOrderListRes;
import com.elvitec.pat.msupportworker.net.res.SaveOrderRes;
import com.elvitec.pat.msupportworker.net.res.ServicePriceRes;
import com.elvitec.pat.msupportworker.net.res.StartTimeRes;

import java.util.Map;

import modulebase.net.req.MBaseReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SupportApi {
    @POST("./")
    Call<ServicePriceRes> price(@HeaderMap Map<String, String> header, @Body ServicePriceReq req);

    @POST("./")
    Call<StartTimeRes> startTime(@HeaderMap Map<String, String> header, @Body SupportReq req);

    @POST("./")
    Call<GetExpectDateRes> expectDate(@HeaderMap Map<String, String> header, @Body SupportReq req);

    @POST("./")
    Call<SaveOrderRes> saveOrder(@HeaderMap Map<String, String> header, @Body SaveOrderReq req);

    @POST("./")
    Call<GetOrderListRes> orderDetails(@HeaderMap Map<String, String> header, @Body SupportReq req);

    /**
     * Shared body for requests that need only a service name, plus an id for order details.
     */
    class SupportReq extends MBaseReq {
        public String service;
        public String id;
    }
}
