/*
 * Lets the user create a new service address or edit one passed in as the "bean" extra, then sends
 * it to the server with province, city and county codes, street, door number, a default flag and
 * the picked coordinates. The province list is requested once in onCreate and feeds
 * ProvincePicker, whose choice comes back through onPopupBack. The street and its coordinates come
 * from a map screen that answers with a LocationPickEvent on EventBus. Device location from the
 * network provider serves only as the starting point handed to that map screen. A successful save
 * or update posts OrderSavedEvent and closes the screen.
 */
package dranodor.ui.activity.nurse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import modulebase.ui.activity.AppApplication;
import modulebase.ui.event.LocationPickEvent;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;

import dranodor.R;
import dranodor.net.disease.AddressSaveApi;
import dranodor.net.disease.AddressUpdateApi;
import dranodor.net.manager.nurse.ServiceAreaListTask;
import dranodor.net.req.nurse.AddAddressReq;
import dranodor.net.res.nurse.AddressListRes;
import dranodor.net.res.nurse.NurseChooseableRes;
import dranodor.ui.event.AreaSelection;
import dranodor.ui.event.OrderSavedEvent;
import dranodor.ui.view.ProvincePicker;

import lorrizo.ui.activity.cards.BaseCardActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：新增服务地址
 **/
public class AddServiceAddressActivity extends BaseCardActivity {

    private TextView tv_province;
    private TextView tv_street;
    private EditText et_door;
    ProvincePicker provincePicker;
    /**
     * Area codes come either from the edited address or from the picker in onPopupBack; cityCode
     * must be non-empty before the map screen can be opened.
     */
    private String provinceCode;
    private String cityCode;
    private String countryCode;
    private AddressSaveApi addAddressApi;
    private AddressUpdateApi updateAddressApi;
    private ServiceAreaListTask provinceListApi;
    /**
     * Null in add mode; when set, submitAddress sends an update carrying its id instead of a new
     * save.
     */
    private AddressListRes.AddressDetails addressDetails;
    /**
     * Stays null until the province request succeeds with code 0; until then taps on the province
     * row are ignored.
     */
    private ArrayList<NurseChooseableRes.ProvinceDe> provinces;
    private int defaultSelection = 0;   //是否设为默认地址，默认为0
    /**
     * Both stay 0.0 until the first network fix arrives, so before that the map screen receives
     * "0.0" for each.
     */
    private double latitude, longitude; //当前经度 维度

    private boolean isLocationPermission = true;

    private static final int REQUEST_LOCATION = 321;

    /**
     * Order matters: grantResults in onRequestPermissionsResult follows this array, so its first
     * entry is the coarse permission.
     */
    private String[] mPermissionList = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /*判断当前是否有定位权限*/
    private void checkLocationPermission() {
        // Below Android 6.0 permissions are granted at install time, so updates start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测是否有定位权限
            int finePermission = ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarsePermission = ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            // A request is made only when neither permission is held; with just one held,
            // startLocationUpdates runs and, since it needs both, shows its permission toast
            // instead.
            if (finePermission != PackageManager.PERMISSION_GRANTED && coarsePermission != PackageManager.PERMISSION_GRANTED) {
                // 没有定位权限，去申请定位权限。
                //第一个参数是上下文，第二个参数是我们申请权限的字符串数组，第三个参数是requestCode 主要用于回调的时候检测
                ActivityCompat.requestPermissions(hostActivity, mPermissionList, REQUEST_LOCATION);
            } else {
                // 有定位权限，可直接定位
                startLocationUpdates();
            }
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry in the result is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The checked entry is ACCESS_COARSE_LOCATION, because results follow the order of
            // mPermissionList.
            Log.e("权限log", "授权了");
        } else {
            ToastUtil.showToast("请通过位置权限申请");
        }
        // For REQUEST_LOCATION startLocationUpdates runs whatever the outcome; it checks both
        // permissions again and falls back to a toast when they are missing.
        switch (requestCode) {
            case REQUEST_LOCATION:
                startLocationUpdates();
                break;
            default:
                break;

        }
    }

    private void startLocationUpdates() {
        // Both fine and coarse must be granted here, a stricter test than the either-one test in
        // checkLocationPermission.
        if (ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Get location from network provider as fast as possible
            LocationManager locationManager = (LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is used; when it is off the user gets a toast and latitude
            // and longitude keep their last values.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Asks for a fix at most every 1000 ms with no minimum distance; each fix
                // overwrites latitude and longitude through locationListener, and onDestroy
                // removes the listener.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            } else {
                ToastUtil.showToast("请打开定位权限");
            }
        } else {
            ToastUtil.showToast("请通过位置权限申请");
        }
    }


    /**
     * Only onLocationChanged does anything; provider status changes are ignored.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the permission dialog or from settings checks
        // again and starts updates once permission is held.
        checkLocationPermission();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_address);
        Intent intent = getIntent();
        // The "bean" extra decides the mode: absent means add, present means edit.
        addressDetails = (AddressListRes.AddressDetails) intent.getSerializableExtra("bean");
        initView();
        initData();
        setBarTvText(2, "设为默认");
        // Must come before fillAddressFields, which writes into the views found here.
        bindViews();
        if (addressDetails == null) {
            setBarTvText(1, "新增服务地址");
        } else {
            setBarTvText(1, "修改服务地址");
            fillAddressFields();
        }
        EventBus.getDefault().register(this);

        // The list is requested once per creation; provinces is filled only on code 0, and an
        // error leaves it null so the province row stays inert.
        if (provinceListApi == null) {
            provinceListApi = new ServiceAreaListTask(this);
        }
        provinceListApi.setListener(new dranodor.net.disease.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                NurseChooseableRes nurseChooseableRes = (NurseChooseableRes) obj;
                if (nurseChooseableRes.getCode() == 0) {
                    provinces = nurseChooseableRes.getObj();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
        provinceListApi.doRequest();
    }

    /**
     * 填充address信息
     */
    private void fillAddressFields() {
        String provinceName = addressDetails.getProvinceName();
        String cityName = addressDetails.getCityName();
        String countryName = addressDetails.getCountryName();
        String street = addressDetails.getStreet();
        String detailAddress = addressDetails.getDetailAddress();
        // Restoring the codes lets the street row open the map without choosing the area again.
        provinceCode = addressDetails.getProvinceCode();
        cityCode = addressDetails.getCityCode();
        countryCode = addressDetails.getCountryCode();
        // The stored coordinates, longitude first, stand until a new place is picked.
        String[] lngLat = String.valueOf(addressDetails.getAddressLongitudeLatitude()).split(",");
        // Only a value that splits into exactly two parts is used; anything else leaves both
        // picked fields null, so submitAddress will ask for a map pick.
        if (lngLat.length == 2) {
            pickedLongitude = lngLat[0];
            pickedLatitude = lngLat[1];
        }
        // Same province-city-county format that onPopupBack writes after a picker choice.
        tv_province.setText(provinceName + "-" + cityName + "-" + countryName);
        tv_street.setText(street);
        et_door.setText(detailAddress);
    }
    /**
     * 绑定数据监听事件
     */
    private void bindViews() {
        // rl_street and tv_street both lead to the map screen; onClick treats them alike.
        findViewById(R.id.rv_province).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.rl_street).setOnClickListener(this);
        tv_street = findViewById(R.id.tv_street);
        et_door = findViewById(R.id.et_door);
        tv_province = findViewById(R.id.tv_province);
        tv_street.setOnClickListener(this);

    }

    @Override
    protected void onTitleOptionClick() {
        // Marks the address as default before submitting; the value is not reset, so later submits
        // from tv_next also send 1.
        defaultSelection = 1;
        submitAddress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rv_province) {
            // Tapping before the province list has arrived does nothing.
            if (provinces == null) {
                return;
            }
            // The picker is made once and reused; listener and data are set on each open so it
            // always shows the current list.
            if (provincePicker == null) {
                provincePicker = new ProvincePicker(this);
            }
            provincePicker.setOnPopupBackListener(this);
            provincePicker.setData(provinces);
            provincePicker.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.tv_street || id == R.id.rl_street) {
            // The map screen needs a city, so an area must be chosen first; it receives cityCode,
            // latitude and longitude as strings and answers through onBack(LocationPickEvent).
            if (TextUtils.isEmpty(cityCode)) {
                ToastUtil.showToast("请先选择省市区");
                return;
            }
            //跳转到地图
            ActivityNavigator.startActivity(application.getActivityClass("NurseServiceAddressGActivity"), new String[]{"" + cityCode, "" + latitude, "" + longitude});
        } else if (id == R.id.tv_next) {
            //提交数据
            submitAddress();
        } else {
            // Any other view id goes to the base class.
            super.onClick(v);

        }
    }
    /**
     * Set by LocationPickEvent from the map screen, or from the stored coordinates of an edited
     * address. They stay null in add mode until a place is picked during this session.
     */
    private String pickedLatitude, pickedLongitude; //选中地点的纬度 经度
    /**
     * 提交新增的服务地址信息
     */
    private void submitAddress() {
        // Checks run in order and stop at the first empty field, each with its own toast.
        String address = tv_province.getText().toString().trim();
        String street = tv_street.getText().toString().trim();
        String door = et_door.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(street)) {
            ToastUtil.showToast("请输入详细街道地址");
            return;
        }
        if (TextUtils.isEmpty(door)) {
            ToastUtil.showToast("请输入详细门牌号");
            return;
        }

        // A new address needs a map pick before it can be submitted; an edited one starts with its
        // stored coordinates.
        if (TextUtils.isEmpty(pickedLatitude) || TextUtils.isEmpty(pickedLongitude)) {
            // Same toast as an empty street, since the street text and the coordinates both come
            // from the map pick.
            ToastUtil.showToast("请输入详细街道地址");
            return;
        }


        // addressDetails chooses between a new save and an update; both fill the same request
        // fields, and the update also sends the address id.
        if (addressDetails == null) {
            //新增服务地址
            saveNewAddress(street, door);
        } else {
            //修改服务地址
            if (updateAddressApi == null) {
                updateAddressApi = new AddressUpdateApi(this);
            }
            application = (AppApplication) getApplication();
            String loginUserId = application.getUserPat().id;
            AddAddressReq req = updateAddressApi.getRequest();
            req.setCityCode(cityCode);
            req.setCountryCode(countryCode);
            req.setProvinceCode(provinceCode);
            req.setLoginUserId(loginUserId);
            req.setStreet(street);
            req.setDetailAddress(door);
            req.setDefaultSelection(defaultSelection);
            req.setAddressId(addressDetails.getId());
            // Sent longitude first, e.g. pickedLongitude "116.4" and pickedLatitude "39.9" give
            // "116.4,39.9", the order fillAddressFields reads back.
            req.setAddressLongitudeLatitude(pickedLongitude + "," + pickedLatitude);
            updateAddressApi.setListener(new AddressUpdateApi.ResultListener() {
                @Override
                public void onSuccess(Object obj) {
                    // The loading shown after doRequest is hidden on both success and error.
                    hideLoading();
                    AddressListRes addrlistRes = (AddressListRes) obj;
                    if (addrlistRes != null) {
                        int code = addrlistRes.getCode();
                        boolean succ = addrlistRes.isSucc();
                        // Success needs both code 0 and isSucc; otherwise the server message is
                        // toasted and the screen stays open. A null result does nothing more.
                        if (code == 0 && succ) {
                            // OrderSavedEvent reaches other registered screens, such as
                            // ChooseNurseServiceActivity, which finishes on it.
                            EventBus.getDefault().post(new OrderSavedEvent());
                            finish();
                        } else {
                            ToastUtil.showToast(addrlistRes.getMsg());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                }
            });

            // The listener set just above receives the result, then the loading indicator appears.
            updateAddressApi.doRequest();
            showLoading();
        }

    }

    /**
     * 添加新地址
     *
     * @param street
     * @param door
     */
    private void saveNewAddress(String street, String door) {
        if (addAddressApi == null) {
            addAddressApi = new AddressSaveApi(this);
        }
        application = (AppApplication) getApplication();
        String loginUserId = application.getUserPat().id;

        // Same fields as the update path, without the address id.
        AddAddressReq req = addAddressApi.getRequest();
        req.setCityCode(cityCode);
        req.setCountryCode(countryCode);
        req.setProvinceCode(provinceCode);
        req.setLoginUserId(loginUserId);
        req.setStreet(street);
        req.setDetailAddress(door);
        req.setDefaultSelection(defaultSelection);
        req.setAddressLongitudeLatitude(pickedLongitude + "," + pickedLatitude);
        Log.e(" req ", req.toString());
        addAddressApi.doRequest();
        // Result handling matches the update path, but no loading indicator is shown or hidden
        // here.
        addAddressApi.setListener(new AddressSaveApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {

                AddressListRes addrlistRes = (AddressListRes) obj;
                if (addrlistRes != null) {
                    int code = addrlistRes.getCode();
                    boolean succ = addrlistRes.isSucc();
                    if (code == 0 && succ) {
                        EventBus.getDefault().post(new OrderSavedEvent());
                        finish();
                    } else {
                        ToastUtil.showToast(addrlistRes.getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onPopupBack(int requestCode, int resultCode, Object obj) {
        // Only request code 11113 carries an AreaSelection; for it the names fill the province row
        // and the three codes are replaced.
        if (requestCode == 11113) {
            //获取省市区选择
            AreaSelection areaSelection = (AreaSelection) obj;
            tv_province.setText(areaSelection.getProvinceName() + "-" + areaSelection.getCityName() + "-" + areaSelection.getCountryName());
            cityCode = areaSelection.getCityCode();
            provinceCode = areaSelection.getProvinceCode();
            countryCode = areaSelection.getCountryCode();
        }
        // The base class still sees every popup result, including 11113.
        super.onPopupBack(requestCode, resultCode, obj);
    }

    /**
     * Registration lasts from onCreate to onDestroy, so the map pick arrives even while the map
     * screen is on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LocationPickEvent event) {
        // The picked address replaces the street text, and its coordinates become the ones
        // submitted.
        tv_street.setText(event.getAddress());
        pickedLatitude = event.getLatitude();
        pickedLongitude = event.getLongitude();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing the listener stop events and location fixes from reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }
}
