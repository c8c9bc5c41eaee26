/*
 * A tab page that browses drug categories in two levels. initViews sends two independent requests:
 * one for the category tree and one for service-provider text. First-level categories fill the
 * left list. Tapping one stores selectedIndex and refills the right list from that category's
 * children. Tapping a right-hand item, or the search box, opens DrugSearchListActivity, but only
 * for a logged-in user. The two ArrayLists are handed to the adapters once and then cleared and
 * refilled in place, so a notify call is enough to show new data.
 */
package com.example.mdrugs.ui.pager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.DrugConfigApi;
import com.example.mdrugs.net.api.DrugTypeListApi;
import com.example.mdrugs.net.res.DrugGetConfigRes;
import com.example.mdrugs.net.res.DrugTypeListRes;
import com.example.mdrugs.ui.activity.DrugSearchListActivity;
import com.example.mdrugs.ui.adapter.DrugFirstClassAdapter;
import com.example.mdrugs.ui.adapter.DrugSecondClassAdapter;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.event.HomeTabEvent;
import modulebase.ui.pages.TabModule;

import org.greenrobot.eventbus.EventBus;

public class DrugTypePage extends TabModule implements View.OnClickListener {

    private View searchView;
    private RecyclerView firstLevelList;
    private RecyclerView secondLevelList;
    private DrugSecondClassAdapter secondLevelAdapter;
    private DrugFirstClassAdapter firstLevelAdapter;
    private TextView providerText,certificateText,tradeCertificateText;

    /**
     * The first-level adapter keeps this list, so it is refilled in place rather than reassigned.
     */
    private ArrayList<DrugTypeListRes.FirstDrug> firstLevelDrugs = new ArrayList<>();
    private ArrayList<DrugTypeListRes.FirstDrug.SecondDrug> secondLevelDrugs = new ArrayList<>();

    private int selectedIndex =0;//默认选中第一项

    public DrugTypePage(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_drug_type_list);
        findViews();
        // The request object is kept in a field (declared further down) and reused if the page is
        // initialised again.
        if (typeListApi == null) {
            typeListApi = new DrugTypeListApi(this);
        }
        typeListApi.setListener(new DrugTypeListApi.DrugTypeListCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugTypeListRes drugTypeList = (DrugTypeListRes) obj;
                // Only code 0 with a non-empty list changes the lists. For any other code the
                // loading indicator is hidden silently, with no toast.
                if (drugTypeList.getCode() == 0) {
                    ArrayList<DrugTypeListRes.FirstDrug> list = drugTypeList.getObj();
                    if (list != null && list.size() > 0) {
                        firstLevelDrugs.clear();
                        firstLevelDrugs.addAll(list);
                        // refreshSecondLevel reads firstLevelDrugs.get(selectedIndex); the
                        // non-empty check above guarantees index 0 exists for the default
                        // selection.
                        refreshFirstLevel();
                        refreshSecondLevel();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        typeListApi.doRequest();
        // The loading indicator is shown after the request starts and is hidden in both callbacks.
        showLoading();

        // The config request runs in parallel with the category request, shows no loading
        // indicator, and only fills the three TextViews.
        DrugConfigApi drugConfigApi=new DrugConfigApi(this);
        drugConfigApi.setListener(new DrugConfigApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                DrugGetConfigRes drugGetConfigRes=(DrugGetConfigRes)obj;
                if (drugGetConfigRes.code==0){
                    DrugGetConfigRes.GetConfig config=drugGetConfigRes.obj;
                    if (config!=null){
                        // Concatenating with an empty string turns each config value into its text
                        // form.
                        providerText.setText(""+config.serviceProvider);
                        certificateText.setText(""+config.serviceQualificationCertificate);
                        tradeCertificateText.setText(""+config.tradeQualificationCertificate);
                    }
                }else {
                    // For a non-zero code the server message is shown, and the three texts keep
                    // their layout defaults.
                    ToastUtil.showToast(drugGetConfigRes.msg);
                }
            }
            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }
        });
        drugConfigApi.doRequest();

    }

    /**
     * The first call creates the adapter and wires the click listener. Later calls only tell the
     * existing adapter that firstLevelDrugs changed.
     */
    private void refreshFirstLevel() {
        if (firstLevelAdapter == null) {

            firstLevelAdapter = new DrugFirstClassAdapter(
                    firstLevelDrugs, context.getResources(), context);
            firstLevelList.setAdapter(firstLevelAdapter);
            firstLevelAdapter.setOnItemClickListener(new DrugFirstClassAdapter.DrugFirstClassListener() {
                @Override
                public void onItemClick(int position) {
                    // selectedIndex must be set before refreshSecondLevel, because that method
                    // reads it to choose the children to show.
                    selectedIndex = position;
                    refreshSecondLevel();
                    firstLevelAdapter.setSelectedPosition(selectedIndex);
                }

            });
        } else {
            firstLevelAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Both branches rebuild secondLevelDrugs from firstLevelDrugs.get(selectedIndex). The first
     * call also creates the adapter and its listener.
     */
    private void refreshSecondLevel() {
        if (secondLevelAdapter == null) {
            secondLevelDrugs.clear();
            // A category with a null child list leaves the right-hand list empty.
            if (firstLevelDrugs.get(selectedIndex).getTwoDrugsClassificationList() != null) {
                secondLevelDrugs.addAll(firstLevelDrugs.get(selectedIndex).getTwoDrugsClassificationList());
            }
            secondLevelAdapter = new DrugSecondClassAdapter(
                    secondLevelDrugs, context.getResources(), context);
            secondLevelAdapter.setOnItemClickListener(new DrugSecondClassAdapter.DrugSecondClassListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    // Login is checked on every click. A guest is sent to the login activity,
                    // which is looked up by name through application.
                    if (!application.isLoggedIn()) {
                        ToastUtil.showToast("请登录");
                        ActivityNavigator.startActivity(application.getActivityClass("MAccountLoginActivity"));
                        return;
                    } else {
                        // The adapter hands back the clicked object, and it is cast to a
                        // third-level entry, so the adapter must pass ThirdDrug items.
                        DrugTypeListRes.FirstDrug.SecondDrug.ThirdDrug thirdDrug = (DrugTypeListRes.FirstDrug.SecondDrug.ThirdDrug) item;
                        // Passes the third-level id, an empty string and "2". The search button
                        // below passes an empty id and "1".
                        ActivityNavigator.startActivity(DrugSearchListActivity.class, thirdDrug.getId(),"","2");
                    }
                }

            });
            secondLevelList.setAdapter(secondLevelAdapter);
        } else {
            secondLevelDrugs.clear();
            DrugTypeListRes.FirstDrug firstCategory =firstLevelDrugs.get(selectedIndex);
            // Unlike the creation branch, this one also tolerates a null category entry.
            if (firstCategory!=null && firstCategory.getTwoDrugsClassificationList()!=null){
                secondLevelDrugs.addAll(firstCategory.getTwoDrugsClassificationList());
            }
            secondLevelAdapter.notifyDataSetChanged();
        }


    }


    private DrugTypeListApi typeListApi;

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. Both lists get
     * vertical linear layout managers here.
     */
    private void findViews() {
        searchView = findView(R.id.tv_search);
        firstLevelList = findView(R.id.rc_drug_first);
        secondLevelList = findView(R.id.rc_drug_second);
        providerText=findView(R.id.tv_tips);
        certificateText=findView(R.id.tv_tips2);
        tradeCertificateText=findView(R.id.tv_tips3);
        firstLevelList.setLayoutManager(new LinearLayoutManager(context));
        secondLevelList.setLayoutManager(new LinearLayoutManager(context));

        searchView.setOnClickListener(this);
        findView(R.id.iv_left).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Login is checked before the view id is examined, so even the back button sends a guest
        // to login.
        if (!application.isLoggedIn()) {
            ToastUtil.showToast("请登录");
            ActivityNavigator.startActivity(application.getActivityClass("MAccountLoginActivity"));
            return;
        }
        if (id == R.id.iv_left) {
            // The back button does not finish anything; it posts HomeTabEvent on the default
            // EventBus.
            EventBus.getDefault().post(new HomeTabEvent());

        } else if (id == R.id.tv_search) {
            // Opens search with an empty id, an empty second argument and "1".
            ActivityNavigator.startActivity(DrugSearchListActivity.class, "", "","1");
        }
    }
}
