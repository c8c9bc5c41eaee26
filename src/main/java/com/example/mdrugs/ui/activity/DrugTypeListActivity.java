/*
 * Shows a two-pane drug category picker. The left list holds the first-level categories from one
 * DrugTypeListApi request made in onCreate. The right list shows the second-level groups of the
 * selected category. Picking a third-level item opens DrugSearchListActivity in result mode for
 * that category, and the search box opens it in history mode. selectedIndex is shared between
 * clicks on the left list and refreshSecondList, which reads it to refill secondList.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.DrugTypeListApi;
import com.example.mdrugs.net.res.DrugTypeListRes;
import com.example.mdrugs.ui.adapter.DrugFirstClassAdapter;
import com.example.mdrugs.ui.adapter.DrugSecondClassAdapter;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.CloseBarEvent;
import modulebase.ui.view.popup.SystemUpgradePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 药品分类
 */
public class DrugTypeListActivity extends BaseActivity {
    private View searchView;
    private RecyclerView firstRecycler;
    private RecyclerView secondRecycler;
    private ArrayList<DrugTypeListRes.FirstDrug> firstList = new ArrayList<>();
    private ArrayList<DrugTypeListRes.FirstDrug.SecondDrug> secondList = new ArrayList<>();
    /**
     * Index into firstList of the chosen first-level category. It starts at 0, so the first
     * category's groups show after loading.
     */
    private int selectedIndex = 0;
    private DrugSecondClassAdapter secondAdapter;
    private DrugFirstClassAdapter firstAdapter;
    /**
     * Created only on the first upgrade response, so this screen shows the popup at most once.
     */
    private SystemUpgradePopup upgradePopup;
    private DrugTypeListApi drugTypeApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_type_list);
        initViews();
        setBarColor();
        setStatusBarColor(this, R.color.colorRed_c8);
        EventBus.getDefault().register(this);

        if (drugTypeApi == null) drugTypeApi = new DrugTypeListApi(this);
        drugTypeApi.setListener(new DrugTypeListApi.DrugTypeListCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugTypeListRes drugTypeListRes = (DrugTypeListRes) obj;
                if (drugTypeListRes.getCode() == 0) {
                    ArrayList<DrugTypeListRes.FirstDrug> content = drugTypeListRes.getObj();
                    // An empty or missing list returns early, so this path never calls
                    // refreshSecondList with an empty firstList.
                    if (content == null || content.size() <= 0) {
                        return;
                    }
                    firstList.clear();
                    firstList.addAll(content);
                    refreshFirstList();
                    refreshSecondList();
                } else if (drugTypeListRes.getCode() == 88888888) {
                    if (upgradePopup == null) {
                        upgradePopup = new SystemUpgradePopup(DrugTypeListActivity.this);
                        upgradePopup.setDesc(drugTypeListRes.getMsg());
                        upgradePopup.showLocation(Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtil.showToast(message);
            }
        });
        drugTypeApi.doRequest();
        showLoading();
    }

    private void refreshFirstList() {
        if (firstAdapter == null) {
            firstAdapter = new DrugFirstClassAdapter(firstList, getResources(), this);
            firstRecycler.setAdapter(firstAdapter);
            firstAdapter.setOnItemClickListener(new DrugFirstClassAdapter.DrugFirstClassListener() {
                @Override
                public void onItemClick(int position) {
                    // selectedIndex must be set before refreshSecondList reads it; after the
                    // refill, the adapter highlights the chosen row.
                    selectedIndex = position;
                    refreshSecondList();
                    firstAdapter.setSelectedPosition(selectedIndex);
                }
            });
        } else {
            firstAdapter.notifyDataSetChanged();
        }
    }

    private void refreshSecondList() {
        if (secondAdapter == null) {
            secondList.clear();
            // Copies the selected category's second-level groups into secondList, the list the
            // adapter is built on; later refills reuse that same list.
            secondList.addAll(firstList.get(selectedIndex).getTwoDrugsClassificationList());
            secondAdapter = new DrugSecondClassAdapter(secondList, getResources(), this);
            secondAdapter.setOnItemClickListener(new DrugSecondClassAdapter.DrugSecondClassListener() {
                @Override
                public void onItemClick(int position, Object obj) {
                    // The click reports a third-level item as obj. Its id becomes the category
                    // argument, with an empty keyword and mode "2".
                    DrugTypeListRes.FirstDrug.SecondDrug.ThirdDrug thirdDrug = (DrugTypeListRes.FirstDrug.SecondDrug.ThirdDrug) obj;
                    ActivityNavigator.start(DrugSearchListActivity.class, new String[]{thirdDrug.getId(), "", "2"});
                }
            });
            secondRecycler.setAdapter(secondAdapter);
        } else {
            secondList.clear();
            secondList.addAll(firstList.get(selectedIndex).getTwoDrugsClassificationList());
            secondAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        searchView = findViewById(R.id.tv_search);
        firstRecycler = findViewById(R.id.rc_drug_first);
        secondRecycler = findViewById(R.id.rc_drug_second);
        firstRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchView.setOnClickListener(this);
        // Makes the back arrow visible. Clicks on it and on the search view both go to onClick.
        View toolBarLeftView = findViewById(R.id.iv_left);
        toolBarLeftView.setVisibility(View.VISIBLE);
        toolBarLeftView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_search) {
            // 跳转到搜索界面
            ActivityNavigator.start(DrugSearchListActivity.class, new String[]{"", "", "1"});
        } else {
            super.onClick(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CloseBarEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the event bus drops its reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
