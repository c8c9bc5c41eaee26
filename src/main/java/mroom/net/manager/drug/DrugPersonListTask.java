/*
 * Fetches the list of substitute-medicine persons. initRequest puts the list service on a fresh
 * request, the caller fills the remaining fields through getRequest before the task runs, and
 * doRequest posts it with the common headers. The listener receives either the parsed body or a
 * fixed error text.
 */
package mroom.net.manager.drug;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import mroom.net.req.drug_person.GetDrugPersonListReq;
import mroom.net.res.drug_person.GetDrugPersonListRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取代开药人列表
 */
public class DrugPersonListTask extends BaseApi {
    private GetDrugPersonListReq request;
    private DrugPersonListListener listener;

    public DrugPersonListTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new GetDrugPersonListReq();
        // Selects the list operation, since all of these tasks post to the same path.
        request.service = "smarthos.user.substitute.medicine.list";
        setRequest(request);
    }

    /**
     * 调用方在请求前填写登录用户和就诊人
     */
    public GetDrugPersonListReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(DrugPersonService.class)
                .queryDrugPersonList(getHeaders(), request)
                .enqueue(new Callback<GetDrugPersonListRes>() {
                    @Override
                    public void onResponse(Call<GetDrugPersonListRes> call, Response<GetDrugPersonListRes> response) {
                        // With no listener set, the response is ignored.
                        if (listener == null) return;
                        // A null body covers non-2xx responses and empty bodies. Both report the
                        // same message as a network failure.
                        if (response.body() == null) {
                            listener.onError("请求失败了");
                        } else {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetDrugPersonListRes> call, Throwable t) {
                        // Network errors and response conversion errors end up here.
                        if (listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public void setListener(DrugPersonListListener listener) {
        this.listener = listener;
    }

    public interface DrugPersonListListener {
        void onSuccess(Object o);

        void onError(String error);
    }
}
