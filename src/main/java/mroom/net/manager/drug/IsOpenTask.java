/*
 * Queries the open switch of the substitute-medicine service. A list-type request carrying the
 * isopen service is posted, and the listener gets either the GetIsOpenRes body or a fixed error
 * text.
 */
package mroom.net.manager.drug;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import mroom.net.req.drug_person.GetDrugPersonListReq;
import mroom.net.res.drug_person.GetIsOpenRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查询在线挂号开关
 */
public class IsOpenTask extends BaseApi {
    private GetDrugPersonListReq request;
    private IsOpenListener listener;

    public IsOpenTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new GetDrugPersonListReq();
        // The service value alone selects this operation on the shared path.
        request.service = "smarthos.user.substitute.medicine.isopen";
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(DrugPersonService.class)
                .queryIsOpen(getHeaders(), request)
                .enqueue(new Callback<GetIsOpenRes>() {
                    @Override
                    public void onResponse(Call<GetIsOpenRes> call, Response<GetIsOpenRes> response) {
                        // With no listener set, the answer is silently dropped.
                        if (listener == null) return;
                        if (response.body() == null) {
                            // A null body covers non-2xx responses as well as empty ones.
                            listener.onError("请求失败了");
                        } else {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetIsOpenRes> call, Throwable t) {
                        // Failed calls report the same message as an empty body, so the listener
                        // cannot tell the two apart.
                        if (listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public void setListener(IsOpenListener listener) {
        this.listener = listener;
    }

    public interface IsOpenListener {
        void onSuccess(Object o);

        void onError(String error);
    }
}
