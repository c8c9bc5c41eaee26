/*
 * Collects a street address typed by the user and hands it back as a LocationPickEvent on the
 * default EventBus, together with the latitude and longitude the caller passed in, then closes.
 * Whichever screen subscribes to that event receives the choice.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.LocationPickEvent;
import dranodor.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择街道：arg0 城市编码，arg1、arg2 为当前纬度、经度；输入地点后连同坐标以 LocationPickEvent 发回
 */
public class NurseServiceAddressGActivity extends BaseActivity {

    private EditText streetEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_address_pick);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择街道");
        streetEdit = findViewById(R.id.et_street);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        // Only the confirm button is handled. The input is trimmed, so an input of spaces alone
        // counts as empty; it is rejected with a toast and no event is posted.
        if (id != R.id.tv_confirm) return;
        String street = streetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(street)) {
            ToastUtil.showToast("请输入详细街道地址");
            return;
        }
        LocationPickEvent event = new LocationPickEvent();
        event.setAddress(street);
        // The coordinates are not looked up here. They are copied unchanged from the arg1 and arg2
        // strings, so the event carries whatever the opener supplied.
        event.setLatitude(getStringArg("arg1"));
        event.setLongitude(getStringArg("arg2"));
        EventBus.getDefault().post(event);
        finish();
    }
}
