/*
 * Verifies a hospital pay code. It stamps the pay code verify service on a new GetOrderListReq and
 * sends it through HosPayApi.verifyPayCode.
 */
package dranodor.net.manager.nurse;

import com.retrofits.net.base.ApiContext;

import dranodor.net.req.nurse.GetOrderListReq;

import retrofit2.Call;

/**
 * 校验医院缴费码，onSuccess 收到 VarifyHosPayCodeRes
 */
public class VarifyHosPayCodeManager extends HosPayTask<GetOrderListReq> {

    public VarifyHosPayCodeManager(ApiContext context) {
        super(context, new GetOrderListReq());
        request.service = "smarthos.home.hospital.paycode.verify";
    }

    @Override
    protected Call<?> call(HosPayApi api) {
        return api.verifyPayCode(getHeaders(), request);
    }
}
