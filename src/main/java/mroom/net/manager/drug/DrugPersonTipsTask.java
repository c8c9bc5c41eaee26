/*
 * Fetches substitute-medicine tips. The request reuses the list request type with the tips service
 * set in initRequest. doRequest posts it with the common headers, and the listener gets either the
 * response body or a fixed error text.
 */
package mroom.net.manager.drug;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import mroom.net.req.drug_person.GetDrugPersonListReq;
import mroom.net.res.drug_person.GetDrugPersonTipsRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取代开药提示
 */
public class DrugPersonTipsTask extends BaseApi {
    private GetDrugPersonListReq request;
    private DrugPersonTipsListener listener;

    public DrugPersonTipsTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new GetDrugPersonListReq();
        // This service value is the only thing that separates this call from the list call, which
        // posts the same request type to the same path.
        request.service = "smarthos.user.substitute.medicine.tips";
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(DrugPersonService.class)
                .queryDrugPersonTips(getHeaders(), request)
                .enqueue(new Callback<GetDrugPersonTipsRes>() {
                    @Override
                    public void onResponse(Call<GetDrugPersonTipsRes> call, Response<GetDrugPersonTipsRes> response) {
                        // Results arriving before a listener is set are lost.
                        if (listener == null) return;
                        if (response.body() == null) {
                            // Non-2xx responses have a null body in Retrofit and are reported with
                            // the same text as a failed call.
                            listener.onError("请求失败了");
                        } else {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetDrugPersonTipsRes> call, Throwable t) {
                        if (listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public void setListener(DrugPersonTipsListener listener) {
        this.listener = listener;
    }

    public interface DrugPersonTipsListener {
        void onSuccess(Object o);

        void onError(String error);
    }
}
