/*
 * A tab page that lists prescription history, filtered by status and ID card, and lets each entry
 * be opened in a web page, rejected with a reason, or confirmed. search stores the filters and
 * calls loadHistory, whose callback refills historyList, the list handed to the adapter, and
 * toggles the empty view. Reject and confirm record the tapped entry in selectedPrescription. The
 * reject path opens a bottom dialog whose result comes back through onDialogBack and is sent by
 * submitCheck. Other request results arrive in onRequestBack, keyed by an int code.
 */
package brirolin.ui.prehistory;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brirolin.R;
import brirolin.net.req.pre.CheckPreReq;
import brirolin.net.req.pre.ConfirmPreDrugReq;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.net.res.pre.PreHistoryListRes;
import brirolin.net.manager.pre.ConfirmPreDrugTask;
import brirolin.net.task.pre.CheckPreTask;
import brirolin.net.task.pre.PreHistoryTask;
import brirolin.ui.activity.pre.WebConsultActivity;
import brirolin.ui.adapter.pre.PreHistoryAdapter;
import brirolin.ui.view.dialog.RejectReasonDialog;

import modulebase.ui.event.RejectMessageObj;
import modulebase.ui.pages.TabModule;
import modulebase.ui.win.dialog.BaseDialog;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;

/**
 * 处方单历史
 */
public class PreHistoryPage extends TabModule implements View.OnClickListener, BaseDialog.OnDialogBackListener {
    public Activity activity;
    private PreHistoryAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private PreHistoryTask historyTask;
    private String status = "";
    public String idCard;
    private CheckPreTask checkTask;
    private RejectReasonDialog reasonDialog;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public PreHistoryPage(Context context) {
        super(context);
    }

    @Override
    public void reset() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pager_pre_his_list);
        recyclerView = findView(R.id.rc_data);
        emptyView = findView(R.id.rv_nurse_none);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PreHistoryAdapter(historyList, context.getResources(), context);
        adapter.setClickListener(new PreHistoryAdapter.PreHistoryClickListener() {
            @Override
            public void onOpenWeb(int position) {
                // Passes the tapped entry and its h5Url. The concatenation always yields a String,
                // even when h5Url is null.
                ActivityNavigator.startActivity(WebConsultActivity.class,
                        historyList.get(position),
                        "" + historyList.get(position).h5Url);
            }

            @Override
            public void onReject(int position) {
                // Stored so that submitCheck, called later from onDialogBack, knows which
                // prescription is being rejected.
                selectedPrescription = historyList.get(position);
                // The dialog is created once, lazily, from the Activity given to setActivity, so
                // setActivity must be called before any reject tap.
                if (reasonDialog == null) {
                    reasonDialog = new RejectReasonDialog(activity);
                }
                reasonDialog.setOnDialogBackListener(PreHistoryPage.this);
                reasonDialog.showAtGravity(Gravity.BOTTOM);
            }

            @Override
            public void onConfirm(int position) {
                // The 5124 branch of onRequestBack reads this entry's prescription and consult
                // ids.
                selectedPrescription = historyList.get(position);

                ConfirmPreDrugTask task = new ConfirmPreDrugTask(PreHistoryPage.this);
                ConfirmPreDrugReq req = task.getReq();
                req.consultInfoId = selectedPrescription.consultInfoId;
                req.prescriptionId = selectedPrescription.prescriptionId;
                task.doRequest();
                showLoading();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void search(String status, String idCard) {
        this.status = status;
        this.idCard = idCard;
        getView();
        loadHistory();
    }

    public GetPreHistoryRes selectedPrescription;

    public void submitCheck(String result, String reason) {
        // Nothing is sent until a reject or confirm tap has chosen an entry.
        if (selectedPrescription == null) {
            return;
        }
        // The check task is reused across submits, and each call overwrites every request field
        // before sending.
        if (checkTask == null) {
            checkTask = new CheckPreTask(this);
        }
        CheckPreReq req = checkTask.getReq();
        req.result = result;
        req.reason = reason;
        req.consultInfoId = selectedPrescription.consultInfoId;
        req.prescriptionId = selectedPrescription.prescriptionId;
        // The current user's id is sent as the pharmacist id.
        req.pharmacistId = application.getUserPat().id;
        checkTask.doRequest();
        showLoading();
    }

    ArrayList<GetPreHistoryRes> historyList = new ArrayList<>();

    public void loadHistory() {
        // The task is reused, but setParams and setCallback run on every call, so each request
        // carries the latest idCard and status.
        if (historyTask == null) {
            historyTask = new PreHistoryTask(this);
        }
        historyTask.setParams(idCard, status);
        historyTask.setCallback(new PreHistoryTask.PreHistoryCallback() {
            @Override
            public void onSuccess(Object res) {
                hideLoading();

                PreHistoryListRes historyRes = (PreHistoryListRes) res;
                // Only code 0 counts as success. Otherwise the server message is toasted and the
                // list is left as it was.
                if (historyRes.code == 0) {
                    ArrayList<GetPreHistoryRes> list = historyRes.obj;
                    // A null list leaves the old rows and the empty view untouched.
                    if (list != null) {
                        // The list is cleared and refilled in place, never reassigned, and
                        // notifyDataSetChanged then redraws the adapter.
                        historyList.clear();
                        historyList.addAll(list);
                        if (historyList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // Only the empty view is shown here. The RecyclerView's visibility is
                            // not changed.
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast(historyRes.msg);
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        historyTask.doRequest();
        // showLoading runs after doRequest, and both callback paths call hideLoading.
        showLoading();
    }

    @Override
    public void onDialogBack(int requestCode, int resultCode, Object data) {
        switch (requestCode) {
            // 1322 is the only request code handled here; any other code is ignored. The data is
            // cast to RejectMessageObj, and its reason is submitted with result "0".
            case 1322: {
                RejectMessageObj obj = (RejectMessageObj) data;
                submitCheck("0", obj.reason);
                reasonDialog.dismiss();
            }
            break;
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        switch (what) {
            // 512 hides the loader and reloads the history. 513, 522 and 5135 only hide the
            // loader.
            case 512: {
                hideLoading();
                loadHistory();
            }
            break;
            case 513: {
                hideLoading();
            }
            break;
            case 521: {
                hideLoading();
                // An unchecked cast treats the result as a list of entries. The list replaces
                // historyList in place without toggling the empty view.
                ArrayList<GetPreHistoryRes> list = (ArrayList<GetPreHistoryRes>) result;
                if (list != null) {
                    historyList.clear();
                    historyList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case 522: {
                hideLoading();
            }
            break;
            case 5124: {
                hideLoading();
                // Opens the activity registered as ConfirmOrderActivity with "33" and the selected
                // entry's ids, so selectedPrescription must already have been set by onConfirm.
                ActivityNavigator.startActivity(application.getActivityClass("ConfirmOrderActivity"),
                        "33",
                        selectedPrescription.prescriptionId,
                        selectedPrescription.consultInfoId);
            }
            break;
            case 5135: {
                hideLoading();
            }
            break;
        }
        // Every code, handled or not, is also passed on to the superclass.
        super.onRequestBack(what, result, msg, other);
    }
}
