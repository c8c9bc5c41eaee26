/*
 * Lists the patient's shipping addresses and lets the user add, edit, delete or pick a default, or
 * in edit mode select one. Loading and changes go through the inherited addrManager, and each
 * reply returns through handleResult with a type code that updates the adapter in place. Row taps
 * reach handleAction through AddrActionListener. Deletion waits for the confirm dialog, and a
 * selection is posted as a DrugAddressEvent before the screen closes. A DrugAddressEvent received
 * from elsewhere also closes this screen.
 */
package lorrizo.ui.activity.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import modulebase.net.res.DrugAddressEvent;
import modulebase.ui.win.dialog.CommonDialog;
import modulebase.common.utils.ActivityNavigator;

import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.express.ExpressAddrAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import patcard.res.R;

/**
 *  地址列表  地址管理
 */
public class AddrActivity extends AddrBaseActivity {
    ListView listView;
    LinearLayout addLayout;
    private ExpressAddrAdapter mAdapter;
    private CommonDialog mDialog;
    /**
     * Row index kept between the delete tap and the dialog reply, because onDialogBack does not
     * receive the position.
     */
    private int deletePosition;
    /**
     * Raw arg0 value. "1" picks edit mode and the plain save path, and the value is passed on to
     * the create screen.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_addr, true);
        setBarColor();
        setBarBack();

        from = getStringArg("arg0");
        sourceType = from;

        listView = findViewById(R.id.lv);
        addLayout = findViewById(R.id.addr_add_ll);
        findViewById(R.id.addr_add_ll).setOnClickListener(this);

        setBarTvText(2, 0xFF00A5B1, "新建地址");
        setBarTvText(1, "收货地址");
        mAdapter = new ExpressAddrAdapter();
        mAdapter.setListener(new AddrActionListener());
        listView.setAdapter(mAdapter);

        // When arg0 is "1", the list runs in edit mode, loads through loadAddrs and lets a row that
        // passes the delivery check be picked. Any other value, including null, uses loadPatAddrs.
        if(TextUtils.equals("1", from)) {
            mAdapter.enableEditMode();
        }

        loadData();

    }

    @Override
    protected void loadData() {
        if(TextUtils.equals("1", from)) {
            addrManager.loadAddrs();
        } else {
            addrManager.loadPatAddrs();
        }
    }

    @Override
    protected void onViewClick(int id) {
        // Both the add panel shown on an empty list and the bar's right-hand text open the create
        // screen.
        if (id == R.id.addr_add_ll || id == R.id.bar_right_tv) {
            openAddrCreate();
        }
    }

    private void handleAction(int action, int position) {
        switch (action) {
            case 1://修改地址
                ExpressAddrRes bean = mAdapter.getItem(position);
                // "" + from turns a null arg0 into the text "null" rather than passing null on.
                ActivityNavigator.startActivity(AddrCreateActivity.class, bean, "" + from);
                break;
            case 2://设为默认地址
                ExpressAddrRes addr = mAdapter.getItem(position);
                showLoading();
                // The list is reordered only when handleResult later gets type 3 with this address
                // id.
                addrManager.setDefaultAddr(addr, true);
                break;
            case 3://删除地址
                deletePosition = position;
                // The dialog is built on the first delete and reused. Its text never changes, so
                // only deletePosition differs between uses.
                if (mDialog == null) {
                    mDialog = new CommonDialog(this);
                    mDialog.setOnDialogBackListener(this);
                    mDialog.setMsgGravity(Gravity.CENTER);
                    mDialog.setMsg("提示", "确定删除该地址？", "取消", "确定");
                }
                mDialog.show();
                break;
            case 111://选择快递地址
                ExpressAddrRes item = mAdapter.getData().get(position);
                DrugAddressEvent event = new DrugAddressEvent();
                // The address id goes into the drug id slot. Creator fields and the default and
                // delivery flags are not copied.
                event.setDrugId(item.id);
                event.setAddress(item.address);
                event.setAreaCode(item.areaCode);
                event.setAreaName(item.areaName);
                event.setCreateTime(item.createTime);
                event.setMobile(item.mobile);
                event.setModifierId(item.modifierId);
                event.setModifierType(item.modifierType);
                event.setName(item.name);
                event.setPatId(item.patId);
                event.setModifyTime(item.modifyTime);
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }

    @Override
    public void onDialogBack(int requestCode, int resultCode, String... data) {
        super.onDialogBack(requestCode, resultCode, data);
        mDialog.dismiss();
        // Only resultCode 2 deletes; any other result just closes the dialog.
        if (resultCode == 2) {
            ExpressAddrRes bean = mAdapter.getItem(deletePosition);
            showLoading();
            // The row itself is removed later, when handleResult gets type 2 with this id.
            addrManager.deleteAddr(bean.id);
        }
    }

    @Override
    protected void handleResult(int type, String id, Object data) {
        super.handleResult(type, id, data);
        switch (type) {
            case 0://加载数据结果
                // Unchecked cast: type 0 data must be a List of ExpressAddrRes. The add panel
                // shows only when the loaded list is empty.
                List<ExpressAddrRes> list = (List<ExpressAddrRes>) data;
                mAdapter.setData(list);
                addLayout.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            case 1://新增地址结果
                mAdapter.addAddress((ExpressAddrRes) data);
                // After an add the list has at least one row, so the panel is hidden without
                // counting.
                addLayout.setVisibility(View.GONE);
                break;
            case 2://删除地址结果
                mAdapter.removeById(id);
                addLayout.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            case 3://设为默认地址结果
                mAdapter.setDefaultAddress(id);
                break;
            case 4://更新地址结果
                mAdapter.updateAddress((ExpressAddrRes) data);
                break;
        }
    }

    /**
     * 列表中对地址进行添加，修改等操作的监听
     */
    class AddrActionListener implements ExpressAddrAdapter.AddrItemListener {
        @Override
        public void onAction(int action, int position) {
            handleAction(action, position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this instance, so onBack does not fire after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    //编辑界面回退，需要关闭列表界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DrugAddressEvent event) {
        // AddrCreateActivity posts a DrugAddressEvent after saving a new address, and the list
        // closes along with it.
        finish();
    }

}
