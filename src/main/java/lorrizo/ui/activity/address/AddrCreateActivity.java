/*
 * Form for creating a shipping address, or for editing one when a bean extra is supplied, in which
 * case the form is prefilled from it. The area picker sets areaCode, and the commit button checks
 * name, phone, area and detail before saving. When arg0 is "1" the address is saved at once
 * through AddrCreatePresenter. Otherwise a CheckAddressTask first asks whether the full address
 * text is deliverable, and onRequestBack saves only if it is. The save reply arrives as what 300,
 * posts events for the list screens and closes the form, while location permission, requested on
 * start, gates loading of area data.
 */
package lorrizo.ui.activity.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utils.string.ColorTextBuilder;
import com.library.baseui.utils.string.IntentActionParser;

import modulebase.db.area.bean.AreaItem;
import modulebase.net.coupon.CheckAddressTask;
import modulebase.net.res.DrugAddressEvent;
import modulebase.net.res.coupon.CheckAddressRes;
import modulebase.ui.base.BaseActivity;
import modulebase.utils.helper.LocationPermissions;
import modulebase.common.utils.KeyboardUtil;
import modulebase.common.utils.PermissionUtil;
import modulebase.common.utils.ToastUtil;

import lorrizo.net.manager.address.AddrCreatePresenter;
import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.event.AddrEvent;
import lorrizo.ui.picker.AreaPicker;

import org.greenrobot.eventbus.EventBus;

import patcard.res.R;

/**
 *  添加地址、修改地址
 */

public class AddrCreateActivity extends BaseActivity {
    EditText nameEdit;
    EditText phoneEdit;
    EditText addrDetailEdit;
    TextView areaView;
    private AreaPicker areaPicker;
    private AddrCreatePresenter presenter;
    private ExpressAddrRes addr;

    /**
     * Checked form values held from the commit click until the delivery-check reply, which saves
     * them in onRequestBack. areaCode is set only by the picker or from the edited bean.
     */
    private String areaCode, name, phone, address;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_addr_create);
        setBarColor();
        setBarBack();

        nameEdit = findViewById(R.id.user_name_et);
        phoneEdit = findViewById(R.id.user_phone_et);
        areaView = findViewById(R.id.user_addr_tv);
        addrDetailEdit = findViewById(R.id.user_addr_details_et);
        findViewById(R.id.user_addr_tv).setOnClickListener(this);
        findViewById(R.id.user_commit_tv).setOnClickListener(this);

        addr = (ExpressAddrRes) getObjectExtra("bean");
        from = getStringArg("arg0");
        if (addr != null) {
            setBarTvText(1, "修改地址");
            fillForm();
        } else {
            setBarTvText(1, "新建地址");
        }
        presenter = new AddrCreatePresenter(this);
        //        初始化地址选择器
        if (areaPicker == null) {
            areaPicker = new AreaPicker(this);
            areaPicker.setAreaPickListener(new AreaSelectListener());
            areaPicker.initAreaData();
        }
        // Request code 900. The outcome reaches PermissionCallback, which loads area data when
        // type 0 comes back.
        PermissionUtil.getInstance().requestPermissions(this,new PermissionCallback(),900, LocationPermissions.PERMISSIONS);
    }

    private void fillForm() {
        // Copying areaCode from the bean lets an edit pass the area check without reopening the
        // picker.
        areaCode = addr.areaCode;
        nameEdit.setText(addr.name);
        areaView.setText(addr.areaName);
        phoneEdit.setText(addr.mobile);
        addrDetailEdit.setText(addr.address);
    }


    @Override
    protected void onViewClick(int id) {
        if (id == R.id.user_addr_tv) {
            if (areaPicker == null) {
                areaPicker = new AreaPicker(this);
                areaPicker.setAreaPickListener(new AreaSelectListener());
            }

            // The keyboard is hidden before the bottom picker opens.
            KeyboardUtil.hideKeyboard(this);
            areaPicker.showAtGravity(Gravity.BOTTOM);
        } else if (id == R.id.user_commit_tv) {
            // Inputs are trimmed, so whitespace-only entries count as empty. Checks run in order,
            // and the first failure shows a toast and returns before loading starts.
            name = nameEdit.getText().toString().trim();
            phone = phoneEdit.getText().toString().trim();
            address = addrDetailEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请输入姓名");
                return;
            }
            if (!ColorTextBuilder.isPhoneNumber(phone)) {
                ToastUtil.showToast("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(areaCode)) {
                ToastUtil.showToast("请选择省市区");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showToast("请输入地址");
                return;
            }
            showLoading();
            // The picker label, for example "A-B-C", loses its dashes to become "ABC" and is
            // joined with the detail text for the delivery check.
            String addressName = areaView.getText().toString().trim();
            if (!TextUtils.isEmpty(addressName))
                addressName = addressName.replaceAll("-", "");
            // With arg0 "1" the delivery check is skipped and the presenter is called directly.
            if(TextUtils.equals("1", from)) {
                if (addr == null) {
                    presenter.addAddr(name, phone, areaCode, address);
                } else {
                    addr.name = name;
                    addr.mobile = phone;
                    addr.areaCode = areaCode;
                    addr.address = address;
                    // Edits are written into the bean itself, and its current default flag is
                    // passed through unchanged.
                    presenter.updateAddr(addr, addr.isDefault);
                }
            } else {
                // The reply comes back in onRequestBack as what 9021. name, phone, areaCode and
                // address must stay unchanged until then.
                CheckAddressTask task = new CheckAddressTask(this);
                task.setAddressName(addressName + address);
                task.doRequest();
            }
        }
    }

    /**
     * 地址选择回调
     */
    class AreaSelectListener implements AreaPicker.AreaPickListener {
        @Override
        public void onAreaSelected(AreaItem province, AreaItem city, AreaItem area) {
            // The label is written before any code is checked, so it changes even when areaCode
            // keeps its old value.
            areaView.setText(province.provinceName + "-" + city.cityName + "-" + area.areaName);
            // The most specific non-empty code wins, and a city or area named 市辖区 is skipped.
            // Province P, city C and an area named 市辖区 give C; if the city is 市辖区 as well, the
            // result is P.
            String code = "";
            if (!TextUtils.isEmpty(province.provinceCode))
                code = province.provinceCode;
            if (!TextUtils.isEmpty(city.cityCode) && !city.cityName.equals("市辖区"))
                code = city.cityCode;
            if (!TextUtils.isEmpty(area.areaCode) && !area.areaName.equals("市辖区"))
                code = area.areaCode;
            // With no code at all, areaCode stays as it was.
            if (TextUtils.isEmpty(code))
                return;
            areaCode = code;
        }
    }


    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        switch (what) {
            case 9021: //检查地址配送信息
                CheckAddressRes checkRes = (CheckAddressRes) result;
                // Saving takes the same branch as the direct path. When include is false nothing
                // is saved, and loading is still hidden below.
                if (checkRes.include) {
                    if (addr == null) {
                        presenter.addAddr(name, phone, areaCode, address);
                    } else {
                        addr.name = name;
                        addr.mobile = phone;
                        addr.areaCode = areaCode;
                        addr.address = address;
                        presenter.updateAddr(addr, addr.isDefault);
                    }
                } else {
                    ToastUtil.showToast("此地址不可配送到家，请修改地址");
                }
                break;
            case 300:
                // other must be non-null for what 300, since it is split below.
                ExpressAddrRes bean = (ExpressAddrRes) result;
                //跳转到地址列表界面
                String[] split = other.split("-");
                // Only the part of other before the first "-" is read. A value of 1 posts
                // AddrEvent type 1 to AddrActivity and AddrOptionActivity, and then a
                // DrugAddressEvent.
                int action = IntentActionParser.parseInt(split[0]);
                AddrEvent event = new AddrEvent();
                event.setTargetClasses(AddrActivity.class, AddrOptionActivity.class);
                event.bean = bean;
                //新增新地址，返回到地址列表
                if (action == 1) {
                    event.type = 1;
                    EventBus.getDefault().post(event);

                    DrugAddressEvent addressEvent = new DrugAddressEvent();
                    addressEvent.setDrugId(bean.id);
                    addressEvent.setAddress(bean.address);
                    addressEvent.setAreaCode(bean.areaCode);
                    addressEvent.setAreaName(bean.areaName);
                    addressEvent.setCreateTime(bean.createTime);
                    addressEvent.setMobile(bean.mobile);
                    addressEvent.setModifierId(bean.modifierId);
                    addressEvent.setModifierType(bean.modifierType);
                    addressEvent.setName(bean.name);
                    addressEvent.setPatId(bean.patId);
                    addressEvent.setModifyTime(bean.modifyTime);
                    EventBus.getDefault().post(addressEvent);
                }
                // Action 3 posts AddrEvent type 2 only. Any other action posts nothing, yet the
                // form still finishes.
                if (action == 3) {
                    event.type = 2;
                    EventBus.getDefault().post(event);
                }
                finish();
                break;
        }
        // Loading is dismissed for every result type. The base class receives "" in place of
        // other.
        hideLoading();
        super.onRequestBack(what, result, msg, "");
    }

    class PermissionCallback implements PermissionUtil.PermissionListener{

        @Override
        public void onRequestResult(final int type, int requestCode) {
            // Type 0 loads area data and type 3 shows the settings dialog; other types are
            // ignored.
            switch (type) {
                case 0:
                    areaPicker.loadAreaData();
                    break;
                case 3:
                    PermissionUtil.getInstance().showSettingDialog(1, AddrCreateActivity.this, "您需要手动去授权，无此权限，无法调用相机");
                    break;

            }}

        @Override
        public void onPermissionsChecked(boolean canRequestAgain) {

        }
    }
}
