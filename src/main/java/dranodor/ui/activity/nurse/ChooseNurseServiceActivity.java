/*
 * Shows the nurse service items fetched from the server and opens an assessment screen for the
 * chosen item. The request is sent once in onCreate; its result fills the list shared with
 * ServiceAdapter, may show an announcement, or for one special code shows the server message in a
 * popup. The screen closes itself when an OrderSavedEvent or CloseBarEvent arrives, for example
 * after an address or booking is saved elsewhere.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.ui.event.CloseBarEvent;
import modulebase.ui.view.popup.SystemUpgradePopup;
import modulebase.common.utils.ActivityNavigator;

import dranodor.R;
import dranodor.net.manager.nurse.ServiceTypeListTask;
import dranodor.net.res.nurse.NurseServiceTypeRes;
import dranodor.ui.adapter.nurse.ServiceAdapter;
import dranodor.ui.base.BaseVideoActivity;
import dranodor.ui.event.OrderSavedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：选择服务项目
 **/
public class ChooseNurseServiceActivity extends BaseVideoActivity {

    /**
     * The same list instance is handed to ServiceAdapter, so adding to it and calling
     * notifyDataSetChanged updates the view.
     */
    private ArrayList<NurseServiceTypeRes.AllService> services = new ArrayList<>();
    private ServiceTypeListTask serviceApi;
    private RecyclerView serviceList;
    private ServiceAdapter serviceAdapter;
    private NurseServiceTypeRes.ServiceSwitch serviceSwitch;
    private TextView tipsView;

    /**
     * Created only when null, so the popup appears at most once per screen.
     */
    private SystemUpgradePopup messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_nurse_service);
        setBarTvText(2, "");
        setBarTvText(1, "服务项目");
        initServiceList();
        serviceApi = new ServiceTypeListTask(this);
        serviceApi.setListener(new dranodor.net.disease.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                NurseServiceTypeRes nurseServiceTypeRes = (NurseServiceTypeRes) obj;
                if (nurseServiceTypeRes.getCode() == 0) {
                    serviceSwitch = nurseServiceTypeRes.getObj();
                    if (serviceSwitch != null) {
                        // The announcement shows only when the classification switch is the text
                        // "0"; otherwise the tips view keeps its layout visibility.
                        if (TextUtils.equals("0", serviceSwitch.getClassificationSwitch())) {
                            tipsView.setVisibility(View.VISIBLE);
                            tipsView.setText(serviceSwitch.getAnnouncementContent());
                        }
                    }
                    ArrayList<NurseServiceTypeRes.AllService> list = nurseServiceTypeRes.getList();
                    // Items are appended, not replaced; a null or empty list shows the empty view
                    // instead.
                    if (list != null && list.size() > 0) {
                        Log.e("list ", list.toString());
                        services.addAll(list);
                        serviceAdapter.notifyDataSetChanged();
                    } else {
                        showEmptyView(true, true);
                    }
                } else if (nurseServiceTypeRes.getCode() == 88888888) {
                    if (messageDialog == null) {
                        messageDialog = new SystemUpgradePopup(ChooseNurseServiceActivity.this);
                        messageDialog.setDesc(nurseServiceTypeRes.getMsg());
                        messageDialog.showLocation(Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                // A failed request shows the empty view in place of the list.
                showEmptyView(true, true);
            }
        });
        serviceApi.doRequest();
        showLoading();
        // Registered after the request is sent; from then until onDestroy either subscribed event
        // finishes the screen.
        EventBus.getDefault().register(this);
    }


    private void initServiceList() {
        tipsView = findViewById(R.id.tv_tips);
        serviceList = findViewById(R.id.rc_service);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        serviceList.setLayoutManager(layoutManager);
        serviceAdapter = new ServiceAdapter(services, getResources(), this);
        serviceList.setAdapter(serviceAdapter);
        // The adapter hands over the chosen item, which must be a ServiceDetails for the cast, and
        // it becomes the next screen's argument.
        serviceAdapter.setOnItemClickListener(new ServiceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                ActivityNavigator.startActivity(NurseServicePingguActivity.class, (NurseServiceTypeRes.AllService.ServiceDetails) obj);
            }
        });
    }

    @Override
    protected void onTitleOptionClick() {
        // The title option opens ServiceDetailsActivity with no arguments.
        ActivityNavigator.startActivity(ServiceDetailsActivity.class);

    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        Log.e("what ", what + "");
        // Only result 800 is handled, and only by logging it.
        if (what == 800) {
            NurseServiceTypeRes serviceTypeRes = (NurseServiceTypeRes) result;
            Log.e("obj ", result.toString());
            Log.e("acceptServiceTimeRes ", serviceTypeRes.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSavedEvent orderSavedEvent) {
        // Closes when an address or booking is saved, since AddServiceAddressActivity and
        // ChangeOrderActivity post this event.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CloseBarEvent closeBarEvent) {
        // A CloseBarEvent closes this screen the same way.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
