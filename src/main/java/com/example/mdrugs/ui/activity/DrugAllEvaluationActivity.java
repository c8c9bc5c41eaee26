/*
 * Shows a drug's evaluations page by page, filtered by a status tag. The fields pageNum, status
 * and lastPage are shared by the tag clicks, the scroll listener and the response handler. A tag
 * click restarts at page 1 with that tag's name, and reaching the end of the list asks for the
 * next page. Each response either replaces the list (page 1) or extends it. The tag row is built
 * from the first successful non-empty response and is not rebuilt after that.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.DrugEvaluationApi;
import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugAllEvaluationRes;
import com.example.mdrugs.net.res.DrugDetailsRes;
import com.example.mdrugs.ui.adapter.EvaluationAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import modulebase.ui.base.BaseActivity;
import modulebase.common.utils.ToastUtil;

//用户药品全部评论
public class DrugAllEvaluationActivity extends BaseActivity {

    //视图
    private TagFlowLayout flowLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private View emptyView;
    private View contentView;

    /**
     * Created once and reused. loadEvaluations fills its request and sets a new listener on every
     * call.
     */
    DrugEvaluationApi api;
    private String drugId;

    private ArrayList<DrugAllEvaluationRes.DrugEvaluationState> states = new ArrayList<>();
    /**
     * The same list object that EvaluationAdapter displays, so it is cleared and appended in
     * place.
     */
    private ArrayList<DrugDetailsRes.DetailsRes.Evaluate.EvaluateDetail> evaluations = new ArrayList<>();

    private EvaluationAdapter evaluationAdapter;

    private TagAdapter<DrugAllEvaluationRes.DrugEvaluationState> tagAdapter;

    /**
     * Pages count from 1. status starts as "all", which is the filter used before any tag is
     * tapped.
     */
    private int pageNum = 1;
    private String status = "all";
    /**
     * Updated from every successful response. While it is true, the scroll listener stops asking
     * for more pages.
     */
    private boolean lastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_all_evaluation);
        //药品id
        drugId = getStringArg("arg0");
        setBarColor();
        setBarBack();
        setBarTvText(1, "商品评价");
        initViews();
        loadEvaluations();
    }

    /**
     * Sends the request for the current drugId, pageNum and status, so callers must set pageNum
     * and status before calling.
     */
    private void loadEvaluations() {
        if (api == null) {
            api = new DrugEvaluationApi(this);
        }
        DrugDetailsReq req = api.getRequest();
        req.setDrugId(drugId);
        req.setPageNum(pageNum);
        req.setStatus(status);

        api.setListener(new DrugEvaluationApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                DrugAllEvaluationRes res = (DrugAllEvaluationRes) result;

                if (res.getCode() == 0) {
                    //是否是最后一页
                    lastPage = res.getObj().isLastPage();

                    // Page 1 replaces the list, so switching tag drops the previous filter's
                    // items. Later pages append to it.
                    if (pageNum == 1) {
                        evaluations.clear();
                    }

                    DrugAllEvaluationRes.DrugAllEvaluation response = res.getObj();

                    // An empty response shows the empty view and skips both the list refresh and
                    // the tag setup.
                    if (response.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);

                        ArrayList<DrugDetailsRes.DetailsRes.Evaluate.EvaluateDetail> list = response.getList();

                        if (list != null) {
                            emptyView.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);

                            evaluations.addAll(list);
                        }

                        refreshList();

                        ArrayList<DrugAllEvaluationRes.DrugEvaluationState> responseStates = response.getStat();

                        // Tags come from the first non-empty response only, so later responses
                        // under other filters leave the row and its order unchanged.
                        if (states.size() == 0) {
                            //只需添加第一次加载的数据入状态列表
                            states.addAll(responseStates);
                            tagAdapter = new TagAdapter<DrugAllEvaluationRes.DrugEvaluationState>(states) {
                                @Override
                                public View getView(FlowLayout parent, int position, DrugAllEvaluationRes.DrugEvaluationState s) {
                                    View v = View.inflate(DrugAllEvaluationActivity.this, R.layout.item_all_evaluation_tv, null);
                                    TextView tvTag = v.findViewById(R.id.tv_tag);
                                    tvTag.setText(s.getToolTip());
                                    ViewGroup group = (ViewGroup) tvTag.getParent();
                                    if (group != null) {
                                        //如果在代码中进行了添加操作 需移除子视图否则会出现：该子视图已经有一个父视图问题
                                        group.removeAllViews();
                                    }
                                    // The TextView itself, not the inflated root, becomes the tag
                                    // view.
                                    return tvTag;
                                }
                            };
                            flowLayout.setAdapter(tagAdapter);
                            // Marks the first tag as selected.
                            tagAdapter.setSelectedList(new int[]{0});
                        }
                    }
                } else {
                    ToastUtil.showToast(res.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                loadingFailed();
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
        showLoading();
    }

    /**
     * Creates the adapter on first use over the shared evaluations list. After that it passes
     * lastPage to the adapter and redraws every row.
     */
    private void refreshList() {
        if (evaluationAdapter == null) {
            evaluationAdapter = new EvaluationAdapter(evaluations, getResources(), this);
            recyclerView.setAdapter(evaluationAdapter);
        } else {
            evaluationAdapter.setLastPage(lastPage);
            evaluationAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        flowLayout = findViewById(R.id.flow_layout);
        recyclerView = findViewById(R.id.rc_data);

        emptyView = findViewById(R.id.rv_none);
        contentView = findViewById(R.id.ll_content);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes states directly, because the tag adapter was built over this
                // same list.
                DrugAllEvaluationRes.DrugEvaluationState state = states.get(position);
                //重置从第一页开始
                pageNum = 1;
                status = state.getName();
                loadEvaluations();
                return true;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Loads more when the last fully visible row is one of the final two and more
                    // pages exist. With 10 items, index 8 or 9 qualifies (8 >= 10 - 2). The
                    // adapter is told it is loading more before pageNum moves forward.
                    if (lastVisibleItemPosition >= evaluations.size() - 2 && !lastPage) {
                        evaluationAdapter.setLoadingMore(true);
                        pageNum++;
                        loadEvaluations();
                    }
                }
            }
        });
    }
}
