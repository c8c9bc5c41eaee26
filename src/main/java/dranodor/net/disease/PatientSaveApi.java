/*
 * Posts an AddPatientReq with service name smarthos.home.patient.save to ApiConfig.baseUrl and
 * reports the decoded RelationshipRes to an optional listener. initRequest creates the request and
 * registers it with the base class. The caller fills the patient fields through getRequest.
 * doRequest then builds a fresh Retrofit and enqueues NurseApi.editPatient. The reply comes back
 * asynchronously: a non-null body goes to onSuccess, while a null body or a transport failure goes
 * to onError with a fixed message.
 */
package dranodor.net.disease;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.retrofits.net.base.ApiContext;

import modulebase.net.api.ApiConfig;
import modulebase.net.api.BaseApi;
import dranodor.net.req.nurse.AddPatientReq;
import dranodor.net.res.nurse.RelationshipRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PatientSaveApi extends BaseApi {

    /**
     * Read only when a callback runs, so a listener set after doRequest still receives the result;
     * if it is null, nothing is delivered.
     */
    private ResultListener listener;
    private AddPatientReq request;

    public PatientSaveApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        request = new AddPatientReq();
        // Set once, when the task is created.
        request.service = "smarthos.home.patient.save";
        // This object is the one getRequest returns and doRequest sends, so caller edits before
        // sending go straight into the posted body.
        setRequest(request);
    }

    public AddPatientReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // Each call creates its own Retrofit for ApiConfig.baseUrl, carrying the headers from
        // getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .editPatient(getHeaders(),request)
                .enqueue(new Callback<RelationshipRes>() {
                    @Override
                    public void onResponse(Call<RelationshipRes> call, Response<RelationshipRes> response) {
                        // Retrofit sets body() to null for any status outside 200–299, for example
                        // 422, so those replies end here as errors.
                        if (response.body() == null) {
                            if (listener != null) listener.onError("请求失败了");
                            return;
                        }
                        Log.e("response = ", response.body().toString());
                        if (listener != null){
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<RelationshipRes> call, Throwable throwable) {
                        // I/O failures and JSON conversion failures come here; the throwable is
                        // not forwarded, only the fixed message.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls makes every unset AddPatientReq field appear as JSON null in the request.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // 创建 Retrofit
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        /**
         * The RelationshipRes is delivered as Object, so receivers cast it, e.g. (RelationshipRes)
         * t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
