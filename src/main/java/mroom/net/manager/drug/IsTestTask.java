package mroom.net.manager.drug;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import mroom.net.req.drug_person.GetDrugPersonListReq;
import mroom.net.res.drug_person.GetIsTestRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查询在线挂号开关
 */
public class IsTestTask extends BaseApi {
    private GetDrugPersonListReq request;
    private IsTestListener listener;

    public IsTestTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new GetDrugPersonListReq();
        request.service = "smarthos.user.substitute.medicine.isopen";
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(DrugPersonService.class)
                .queryIsTest(getHeaders(), request)
                .enqueue(new Callback<GetIsTestRes>() {
                    @Override
                    public void onResponse(Call<GetIsTestRes> call, Response<GetIsTestRes> response) {
                        if (listener == null) return;
                        if (response.body() == null) {
                            listener.onError("请求失败了");
                        } else {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetIsTestRes> call, Throwable t) {
                        if (listener != null)
                            listener.onError("请求失败了");
                    }
                });
    }

    public void setListener(IsTestListener listener) {
        this.listener = listener;
    }

    public interface IsTestListener {
        void onSuccess(Object o);

        void onError(String error);
    }
}
