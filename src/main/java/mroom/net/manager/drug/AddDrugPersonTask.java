/*
 * A request task for adding a substitute-medicine person. initRequest builds the request and sets
 * its service field, the caller fills in the rest through getRequest, and doRequest posts it.
 * Success passes the whole response body to the listener; a null body or a failed call gives the
 * fixed error text.
 */
package mroom.net.manager.drug;

import com.retrofits.net.base.ApiContext;

import modulebase.net.api.BaseApi;
import mroom.net.req.drug_person.AddDrugPersonReq;
import mroom.net.res.drug_person.GetDrugPersonTipsRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 添加代开药人，返回新代开药人的id
 */
public class AddDrugPersonTask extends BaseApi {
    private AddDrugPersonReq request;
    private AddDrugPersonListener listener;

    public AddDrugPersonTask(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new AddDrugPersonReq();
        // Every DrugPersonService call posts to the same path, so this service string is what sets
        // the add call apart.
        request.service = "smarthos.user.substitute.medicine.add";
        setRequest(request);
    }

    public AddDrugPersonReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(DrugPersonService.class)
                .addDrugPerson(getHeaders(), request)
                .enqueue(new Callback<GetDrugPersonTipsRes>() {
                    @Override
                    public void onResponse(Call<GetDrugPersonTipsRes> call, Response<GetDrugPersonTipsRes> response) {
                        // Without a listener the result is dropped, so set one before the call
                        // completes.
                        if (listener == null) return;
                        // Retrofit leaves the body null for non-2xx responses, so those end up
                        // here as well.
                        if (response.body() == null) {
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

    public void setListener(AddDrugPersonListener listener) {
        this.listener = listener;
    }

    public interface AddDrugPersonListener {
        void onSuccess(Object o);

        void onError(String error);
    }
}
