/*
 * Loads evaluations for one classification page by page and shows them in a list, with an empty
 * view when none are loaded. setClassificationId starts the first request, and each successful
 * reply appends its page to evaluations. The adapter is built on the first such reply and notified
 * on later ones. A scroll listener asks for the next page when scrolling stops near the end,
 * guarded by the loading flag and the server's lastPage flag. setActivity must come before
 * initViews, and initViews before the first reply, because the views and the context come from
 * there.
 */
package dranodor.ui.nurseorder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.pages.TabModule;
import dranodor.R;
import dranodor.net.manager.nurse.ServiceEvaluationManager;
import dranodor.net.req.nurse.ServiceEvaluationReq;
import dranodor.net.res.nurse.ServiceEvaluationRes;
import dranodor.net.res.nurse.ServiceEvaluationRes.ServiceEvaluationDetails;
import dranodor.ui.activity.nurse.NurseServicePingguActivity;
import dranodor.ui.adapter.nurse.ServiceEvaluationAdapter;

public class ServiceEvaluationFragment extends TabModule implements View.OnClickListener {

    /**
     * Page number sent with each request, starting at 1; it is raised before asking for the next
     * page and lowered again on failure, but never below 1.
     */
    public int pageNum = 1;
    private ServiceEvaluationAdapter adapter;
    private NurseServicePingguActivity activity;
    private String classificationId;
    private RecyclerView recyclerView;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    /**
     * Copied from the server's lastPage on each successful reply; once true, scrolling to the end
     * only turns the load-more footer off.
     */
    private boolean isLastPage;
    /**
     * True while a page request is pending, so scrolling does not ask for the next page twice.
     */
    private boolean loading;
    /**
     * Shared with the adapter and only ever appended to here, so every loaded page stays in the
     * list.
     */
    ArrayList<ServiceEvaluationDetails> evaluations = new ArrayList<>();

    public ServiceEvaluationFragment(Context context) {
        super(context);
    }

    /**
     * Stores the id and starts a request right away with the current pageNum.
     */
    public void setClassificationId(String id) {
        classificationId = id;
        loadEvaluations();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onProgress(int what, String result, String error, long id, long netTime) {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_nurse_service_evaluation);
        setupRecyclerView();
    }

    private void loadEvaluations() {
        // A new manager is used for each request, and the callback is attached before doRequest so
        // the reply is never missed.
        ServiceEvaluationManager manager = new ServiceEvaluationManager(this);
        ServiceEvaluationReq req = manager.getReq();
        req.setPageNum(pageNum);
        req.setClassificationDetailId(classificationId);
        manager.setResultCallback(new ServiceEvaluationManager.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                loading = false;
                ServiceEvaluationRes res = (ServiceEvaluationRes) o;
                if (res.getCode() == 0) {
                    // A code of 0 is handled as success; any other code goes to the error branch
                    // below.
                    isLastPage = res.getObj().lastPage;
                    ArrayList<ServiceEvaluationDetails> listDetails = res.getObj().dataList;
                    // A null or empty page adds nothing, but lastPage and the empty state are
                    // still updated.
                    if (listDetails != null && listDetails.size() > 0) {
                        evaluations.addAll(listDetails);
                    }
                    updateEmptyState();
                    if (adapter == null) {
                        // The adapter does not exist until the first successful reply, and it
                        // takes its context from the activity.
                        adapter = new ServiceEvaluationAdapter(evaluations, activity.getResources(), activity);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On an error response, items already loaded stay visible; the empty view
                    // shows only when nothing has been loaded. The failed page is asked again on
                    // the next scroll to the end.
                    if (pageNum > 1) pageNum--;
                    updateEmptyState();
                    ToastUtil.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                loading = false;
                // Example: a scroll raises pageNum from 2 to 3, the request fails and pageNum
                // drops back to 2, so the next scroll asks for page 3 again.
                if (pageNum > 1) pageNum--;
                ToastUtil.showToast(error);
                updateEmptyState();
            }
        });
        // Set before the request is sent, so an idle scroll while the reply is pending cannot
        // start a second request.
        loading = true;
        manager.doRequest();
        showLoading();

    }

    /**
     * Shows the empty view only when no evaluations are loaded at all; otherwise it shows the
     * list.
     */
    public void updateEmptyState() {
        if (evaluations.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        recyclerView = findView(R.id.rc_data);
        emptyView = findView(R.id.rv_nurse_none);
        // Uses the activity as the layout manager's context, so setActivity must have run before
        // initViews.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 evaluations, stopping with index 18 fully visible meets 18 >=
                // 20 - 2, so the next page is asked for if none is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    //请求
                    if (lastVisibleItem >= evaluations.size() - 2 && !loading) {
                        if (!isLastPage) {
                            adapter.setLoadMore(true);
                            pageNum++;
                            loadEvaluations();
                        } else {
                            adapter.setLoadMore(false);

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public void setActivity(NurseServicePingguActivity activity) {
        this.activity = activity;
    }
}
