/*
 * Sends the enter-video request for one registration and hands the VideoInfo it gets back to
 * ResultCallback. initRequest creates the request once with its service name and registers it
 * through setRequest. The setters then fill in id and the fund, hospital and medicine flags, and
 * doRequest posts the request with getHeaders through EnterVideoApi.
 */
package mroom.net.video.api;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import mroom.net.req.video.EnterVideoReq;
import mroom.net.res.video.VideoInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

public class EnterVideoTask extends BaseApi{
    public EnterVideoReq request;

    public EnterVideoTask(ApiContext apiContext) {
        super(apiContext);
    }

    @Override
    protected void initRequest() {
        // Reuses an existing request, so values set earlier survive repeated initRequest calls.
        if (request==null){
            request=new EnterVideoReq();
            request.service="smarthos.yygh.apiOrderService.enterVideo";
        }
        setRequest(request);
    }

    /**
     * This and setEnterParams need request to exist, so they must run after initRequest.
     */
    public void setRequestId(String registerId){
        request.id=registerId;
    }

    public void setEnterParams(String isMedicinePat, String fundType, String hospflag){
        request.fundtype=fundType;
        request.hospflag=hospflag;
        request.isMedicinePat=isMedicinePat;
    }

    @Override
    protected void doRequest(Retrofit retrofit,String other) {
        retrofit.create(EnterVideoApi.class).requestEnterVideo(getHeaders(),request).enqueue(new ResultCallback<MBaseResultObject<VideoInfo>>(this,request,other){
            // Passes on only the obj payload of the response body.
            @Override
            public Object parseResponse(Response<MBaseResultObject<VideoInfo>> response) {
                return response.body().obj;
            }

            // These fixed codes are returned whatever the resultState, code or message.
            @Override
            public int successCode(int resultState) {
                return 54564;
            }

            @Override
            public int failureCode(int code, String message) {
                return 69777;
            }
        });
    }
}
