/*
 * Sends an AddPatientReq tagged smarthos.home.patient.update to ApiConfig.baseUrl and hands the
 * decoded RelationshipRes to an optional listener. initRequest builds the request and registers it
 * with the base class. Callers fill fields through getRequest before doRequest enqueues
 * NurseApi.editPatient on a newly built Retrofit. Results are asynchronous: a non-null body
 * reaches onSuccess, and a null body or a failed call reaches onError with one fixed string.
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

public class PatientUpdateApi extends BaseApi {

    /**
     * Looked up inside the callbacks, so a late setListener still takes effect; with no listener,
     * results are lost silently.
     */
    private ResultListener listener;
    private AddPatientReq request;

    public PatientUpdateApi(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        // The same instance is exposed by getRequest, so what a caller sets here is exactly what
        // editPatient posts.
        request = new AddPatientReq();
        request.service = "smarthos.home.patient.update";
        setRequest(request);
    }

    public AddPatientReq getRequest() {
        return request;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        // A fresh Retrofit is built per call from ApiConfig.baseUrl, and the headers come from
        // getHeaders.
        buildRetrofit(ApiConfig.baseUrl)
                .create(NurseApi.class)
                .editPatient(getHeaders(),request)
                .enqueue(new Callback<RelationshipRes>() {
                    @Override
                    public void onResponse(Call<RelationshipRes> call, Response<RelationshipRes> response) {
                        // A non-2xx status such as 500 arrives with a null body in Retrofit and is
                        // reported as an error here, not in onFailure.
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
                        // Handles network and parse errors; the listener gets only the fixed
                        // message, without the throwable.
                        if (listener != null) {
                            listener.onError("请求失败了");
                        }
                    }
                });
    }

    public Retrofit buildRetrofit(String url) {
        // serializeNulls writes null request fields as JSON null rather than leaving them out.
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
         * t is the RelationshipRes typed as Object; cast it back, e.g. (RelationshipRes) t.
         */
        public void onSuccess(Object t);

        public void onError(String s);
    }
}
