/*
 * Shared base for address screens. It owns an AddrManager and turns both its results and incoming
 * AddrEvent posts into handleResult calls that subclasses override. Request results arrive as
 * RESULT_BASE plus a type, and EventBus is registered in onCreate and released in onDestroy.
 */
package lorrizo.ui.activity.address;

import android.os.Bundle;

import lorrizo.net.manager.address.AddrManager;
import lorrizo.ui.event.AddrEvent;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址列表基类：加载、设默认、删除地址，结果交给 handleResult（0 列表，1 新增，2 删除，3 默认，4 修改）
 */
public class AddrBaseActivity extends BaseActivity {

    protected AddrManager addrManager;
    //来源，传给新建地址页面
    protected String sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addrManager = new AddrManager(this);
        EventBus.getDefault().register(this);
    }

    protected void loadData() {
    }

    @Override
    public void doRequest() {
        loadData();
    }

    protected void openAddrCreate() {
        ActivityNavigator.startActivity(AddrCreateActivity.class, new String[]{sourceType});
    }

    protected void handleResult(int type, String id, Object data) {
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // For example, a successful delete arrives as 7002, giving type 2 with the deleted id in
        // other.
        int type = what - AddrManager.RESULT_BASE;
        if (type >= 0 && type <= 4) {
            handleResult(type, other, result);
            if (type == 0) {
                loadingSucceed();
            }
        } else if (type == 100) {
            loadingFailed();
        }
        hideLoading();
        // The base class always receives an empty other, whatever id came back.
        super.onRequestBack(what, result, msg, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(AddrEvent event) {
        if (!event.isTarget(getClass()) || event.bean == null) {
            return;
        }
        // Event type 1 is a new address and type 2 an edited one; they map to result types 1 and
        // 4.
        if (event.type == 1) {
            handleResult(1, event.bean.id, event.bean);
        } else if (event.type == 2) {
            handleResult(4, event.bean.id, event.bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
