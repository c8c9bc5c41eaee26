/*
 * Sends add or update requests for one delivery address through AddrApi, reusing a single AddrReq.
 * The public methods set the service, id and default fields, then send fills the contact fields,
 * stores the tag and starts the request. The callback later carries that tag and returns the
 * response's single ExpressAddrRes.
 */
package lorrizo.net.manager.address;

import com.retrofits.net.base.ApiContext;

import lorrizo.net.req.address.AddrReq;
import lorrizo.net.res.express.ExpressAddrRes;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 新增、修改收货地址：成功返回 300 和 ExpressAddrRes，other 为 "1-新增" 或 "3-修改"
 */
public class AddrCreatePresenter extends BaseApi {

    private AddrReq request;
    private String tag;

    public AddrCreatePresenter(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new AddrReq();
        setRequest(request);
    }

    public void addAddr(String name, String phone, String areaCode, String address) {
        request.service = "smarthos.user.pat.express.add";
        // Clears id and the default flag explicitly, because the same request object may still
        // hold them from an earlier update.
        request.id = null;
        request.isDefault = false;
        send("1-新增", name, phone, areaCode, address);
    }

    public void updateAddr(ExpressAddrRes addr, boolean isDefault) {
        request.service = "smarthos.user.pat.express.update";
        // Update resends all contact fields from the given address, so only isDefault can differ
        // from it.
        request.id = addr.id;
        request.isDefault = isDefault;
        send("3-修改", addr.name, addr.mobile, addr.areaCode, addr.address);
    }

    private void send(String tag, String name, String phone, String areaCode, String address) {
        this.tag = tag;
        request.name = name;
        request.mobile = phone;
        request.areaCode = areaCode;
        request.address = address;
        doRequest();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(AddrApi.class).express(getHeaders(), request)
                .enqueue(new ResultCallback<MBaseResultObject<ExpressAddrRes>>(this, request, tag) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<ExpressAddrRes>> response) {
                        return response.body().obj;
                    }
                });
    }
}
