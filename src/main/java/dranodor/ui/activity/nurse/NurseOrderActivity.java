/*
 * Order list screen: one OrderListTask, built with its listener in onCreate, is reused for every
 * load, and doRequest stamps the current user id on its request before each send. onResume
 * triggers a load on every return to the screen, and handleOrderAction deletes one order and then
 * reloads through the same task.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.view.ViewGroup;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.disease.OrderDeleteApi;
import dranodor.net.disease.OrderListTask;
import dranodor.net.disease.ResultListener;
import dranodor.net.res.nurse.GetOrderDetailsRes;
import dranodor.net.res.nurse.GetOrderListRes;
import dranodor.ui.nurseorder.NurseOrderFragment;

/**
 * 我的护理订单：进入页面时加载，删除订单后重新加载
 */
public class NurseOrderActivity extends BaseActivity {

    private NurseOrderFragment orderPage;
    private OrderListTask orderListTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_order);
        setBarColor();
        setBarBack();
        setBarTvText(1, "护理订单");
        orderPage = new NurseOrderFragment(this);
        orderPage.setActivity(this);
        ((ViewGroup) findViewById(R.id.fl_page)).addView(orderPage.getView());
        orderListTask = new OrderListTask(this);
        orderListTask.setListener(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                GetOrderListRes res = (GetOrderListRes) obj;
                // Orders are shown only for code 0 with a non-null list; code 0 with no list shows
                // msg as a toast.
                if (res.getCode() == 0 && res.getList() != null) orderPage.setOrders(res.getList());
                else ToastUtil.showToast(res.getMsg());
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, so the list is refreshed each time the screen
        // comes back.
        doRequest();
    }

    @Override
    public void doRequest() {
        // The user id is set again on each call because the request object is reused.
        orderListTask.getRequest().setLoginUserId(application.getUserPat().id);
        orderListTask.doRequest();
        showLoading();
    }

    /**
     * 删除订单
     */
    public void handleOrderAction(String id) {
        OrderDeleteApi deleteApi = new OrderDeleteApi(this);
        deleteApi.getRequest().setId(id);
        deleteApi.setListener(new OrderDeleteApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                GetOrderDetailsRes res = (GetOrderDetailsRes) obj;
                ToastUtil.showToast(res.getCode() == 0 ? "删除成功" : res.getMsg());
                // Reloads whatever code came back, so a failed delete still refreshes the list;
                // onError does not reload.
                doRequest();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
        deleteApi.doRequest();
    }
}
