/*
 * Lists the user's referral records: HosRequest is set to the referral query once in onCreate, and
 * doRequest resends that same request each time it is called. Code 803 fills the adapter or shows
 * the empty view.
 */
package mhos.ui.activity.referral;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mhos.R;
import mhos.net.manager.HosRequest;
import mhos.net.res.referral.ReferralRecord;
import mhos.ui.referral.adapter.ReferralListAdapter;
import modulebase.ui.base.BaseActivity;

/**
 * 转诊申请查询
 */
public class MHosReferralListActivity extends BaseActivity {
    private HosRequest request;
    private ReferralListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_recycler, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "转诊记录");
        RecyclerView rc = findViewById(R.id.rc_data);
        rc.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReferralListAdapter(this);
        rc.setAdapter(adapter);
        request = new HosRequest(this);
        // setReferrals must run before doRequest so the request carries type 803 and the user id;
        // it reads getUserPat().id, so a logged-in user is needed.
        request.setReferrals(application.getUserPat().id);
        loadingStart();
        doRequest();
    }

    @Override
    public void doRequest() {
        request.doRequest();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        if (requestCode == 803) {
            adapter.setData((List<ReferralRecord>) result);
            if (adapter.getItemCount() == 0) {
                showEmptyView(true, false);
            } else {
                loadingSucceed();
            }
        } else {
            // Any other code shows the failed view, even if rows from an earlier load are on
            // screen.
            loadingFailed();
        }
        super.onRequestBack(requestCode, result, msg, other);
    }
}
