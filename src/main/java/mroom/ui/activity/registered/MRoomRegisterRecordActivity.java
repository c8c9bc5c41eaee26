/*
 * Lists a patient's registration records as plain text rows. onCreate takes patId from the
 * IllPatRes bean extra, fills the request of the nested RecordTask and starts loading. RecordTask
 * posts through RecordApi, and its ResultCallback passes the body's list on to onRequestBack.
 * Request code 300 counts as success: the rows are rebuilt, and an empty result shows the empty
 * view instead of the content. Any other code shows the loading failure state.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.base.BaseActivity;
import mroom.R;
import mroom.net.req.registered.RegistrationRecordReq;
import mroom.net.res.order.GhBespeakList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 就诊人的挂号记录；参数 bean 就诊人，{是否在院, 险种, 开药方式, 代开药人id}
 */
public class MRoomRegisterRecordActivity extends BaseActivity {
    /**
     * Built once in onCreate and reused by doRequest, so a repeat load sends the same request with
     * the same patient id.
     */
    private RecordTask task;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "挂号记录");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        task = new RecordTask(this);
        // Only patId is sent, and the bean must be an IllPatRes or the cast throws.
        task.req.patientid = ((IllPatRes) getObjectExtra("bean")).patId;
        loadingStart();
        doRequest();
    }

    @Override
    public void doRequest() {
        task.doRequest();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        if (requestCode == 300) {
            // Cleared first, so a repeat load replaces the rows rather than adding to them.
            adapter.clear();
            if (result != null) {
                // The list is the one returned by parseResponse. Each row joins getTime(""),
                // getKsmc() and getYsmc() with four spaces.
                for (GhBespeakList item : (List<GhBespeakList>) result) {
                    adapter.add(item.getTime("") + "    " + item.getKsmc() + "    " + item.getYsmc());
                }
            }
            // A null result and an empty list both end in the empty view.
            if (adapter.isEmpty()) {
                showEmptyView(true, false);
            } else {
                loadingSucceed();
            }
        } else {
            loadingFailed();
        }
        // The base handler runs last, after the list and its loading state are settled.
        super.onRequestBack(requestCode, result, msg, other);
    }

    /**
     * BaseApi subclass: initRequest creates the request and registers it with setRequest, and the
     * Retrofit overload of doRequest sends it. Being static, it holds only the context it is
     * given, not the activity.
     */
    static class RecordTask extends BaseApi {
        RegistrationRecordReq req;

        RecordTask(com.retrofits.net.base.ApiContext context) {
            super(context);
        }

        @Override
        protected void initRequest() {
            // onCreate writes task.req straight after construction, so req must already exist by
            // the time the constructor returns.
            req = new RegistrationRecordReq();
            setRequest(req);
        }

        @Override
        protected void doRequest(Retrofit retrofit, String other) {
            retrofit.create(RecordApi.class).records(getHeaders(), req).enqueue(
                    new ResultCallback<MBaseResultObject<GhBespeakList>>(this, req) {
                        @Override
                        public Object parseResponse(Response<MBaseResultObject<GhBespeakList>> response) {
                            // Passes on only the body's list; the wrapper's code and message go no
                            // further than the callback.
                            return response.body().list;
                        }
                    });
        }
    }

    /**
     * Posts the record request to the base URL with the task's headers.
     */
    interface RecordApi {
        @POST("./")
        Call<MBaseResultObject<GhBespeakList>> records(@HeaderMap Map<String, String> map, @Body RegistrationRecordReq req);
    }
}
