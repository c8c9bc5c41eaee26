/*
 * Lets the user confirm a service order that the previous screen built. It reads a SaveOrderReq
 * from the "bean" extra, fills the summary views from its detail and patient data, and lets the
 * user set the service length. The length can be typed, changed with plus and minus buttons, or,
 * for types other than "1", picked from a grid of preset day options. Every change to the count
 * goes through a text watcher to loadServicePrice, whose response replaces the shown price and the
 * price stored in detailVo. Picking a time or date fetches options from the server and shows a
 * bottom dialog, whose choice comes back through onDialogBack. Patient data can also arrive over
 * EventBus between registration in onCreate and unregistration in onDestroy. Submitting checks
 * agreement, length, date and patient, copies everything into a SaveOrderRequest and, on success,
 * posts OrderRefreshEvent and opens OrderSuccessActivity.
 */
package com.elvitec.pat.msupportworker.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.library.baseui.utils.string.IntentActionParser;
import com.elvitec.pat.msupportworker.R;
import com.elvitec.pat.msupportworker.net.manager.ExpectDateRequest;
import com.elvitec.pat.msupportworker.net.manager.ServicePriceRequest;
import com.elvitec.pat.msupportworker.net.manager.StartTimeRequest;
import com.elvitec.pat.msupportworker.net.manager.SaveOrderRequest;
import com.elvitec.pat.msupportworker.net.req.SaveOrderReq;
import com.elvitec.pat.msupportworker.net.req.ServicePriceReq;
import com.elvitec.pat.msupportworker.net.res.GetExpectDateRes;
import com.elvitec.pat.msupportworker.net.res.PatientListRes;
import com.elvitec.pat.msupportworker.net.res.SaveOrderRes;
import com.elvitec.pat.msupportworker.net.res.ServicePriceRes;
import com.elvitec.pat.msupportworker.net.res.StartTimeRes;
import com.elvitec.pat.msupportworker.net.res.SupportServiceDetailsRes;
import com.elvitec.pat.msupportworker.ui.adapter.ServiceDayAdapter;
import com.elvitec.pat.msupportworker.ui.event.DateSelectedEvent;
import com.elvitec.pat.msupportworker.ui.event.OrderRefreshEvent;
import com.elvitec.pat.msupportworker.ui.dialog.ExpectDateDialog;
import com.elvitec.pat.msupportworker.ui.dialog.StartTimeDialog;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.web.WebPageParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 *
 * @ClassName: ConfirmOrderActivity
 */
public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Service detail taken from the incoming request. Each successful price quote overwrites its
     * orderPrice and orderPriceStr, so it always holds the latest quoted price.
     */
    private SupportServiceDetailsRes.DetailVo detailVo;
    private EditText dayCountEdit;
    private RecyclerView dayRecyclerView;
    /**
     * Request received from the previous screen. Its address, hospital and department fields are
     * read both when showing the patient and when building the final order, but this object is
     * never sent itself.
     */
    private SaveOrderReq saveOrderReq;
    private ServiceDayAdapter serviceDayAdapter;
    /**
     * Assigned only in the non-"1" branch of onCreate, the same branch that creates
     * serviceDayAdapter.
     */
    private ArrayList<SupportServiceDetailsRes.ServiceDayEntityDetail> serviceDays;//服务天数选项
    private TextView serviceNameView, orderPersonLabel, serviceTipsView, timeView, patientView, remarkView,
            addressTypeView, addressView, priceView, pricePayView, unitView, startTimeDescView;
    private ImageView checkImage;


    /**
     * Holds the date chosen in the expected-date dialog, but submit reads the date from timeView's
     * text rather than from this field.
     */
    private String selectedDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_support);
        setBarColor();
        setBarBack();
        setBarTvText(1, "确认下单");
        // The extra must be present, because detailVo and showPatient dereference it right away.
        saveOrderReq = (SaveOrderReq) getIntent().getSerializableExtra("bean");
        detailVo = saveOrderReq.detailVo;
        bindViews();
        // Registration lets onBack receive PatientDetails posted by other screens.
        EventBus.getDefault().register(this);

        serviceNameView.setText(detailVo.serviceName);
        priceView.setText("￥ " + detailVo.orderPriceStr);
        pricePayView.setText("￥ " + detailVo.orderPriceStr);
        // Type "1" keeps the layout defaults apart from the unit label, which follows
        // detailVo.type. Any other type switches the screen to the expected-date form with preset
        // day options.
        if (TextUtils.equals("1", detailVo.serviceTypeValue)) {//护工
            if (TextUtils.equals("1", detailVo.type)) {//月单位
                unitView.setText("服务月数");
            } else {//天
                unitView.setText("服务天数");
            }
        } else {
            unitView.setText("服务天数");
            startTimeDescView.setText("宝妈的预产期");
            timeView.setHint("请选择预产期时间");
            dayRecyclerView.setVisibility(View.VISIBLE);
            orderPersonLabel.setText("下单人");
            patientView.setText("请选择下单人信息");
            // Prefills the count with serviceDay, the minimum that submit enforces for type "2".
            // The watcher is already attached by bindViews, so this setText requests a price at
            // once.
            dayCountEdit.setText(detailVo.serviceDay + "");
            serviceDays = detailVo.serviceDayList;
            serviceDayAdapter = new ServiceDayAdapter(serviceDays, getResources(), this);
            serviceDayAdapter.setOnDayClickListener(new ServiceDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int position) {
                    // Highlights the tapped preset and copies its dicValue into the count, which
                    // fires a price request through the watcher. The cursor is then moved to the
                    // end of the new text.
                    serviceDayAdapter.setSelectedPosition(position);
                    dayCountEdit.setText(serviceDays.get(position).dicValue);
                    dayCountEdit.setSelection(serviceDays.get(position).dicValue.length());
                }
            });
            dayRecyclerView.setAdapter(serviceDayAdapter);
        }
        // Shows the patient that came with the incoming request; a patient later posted over
        // EventBus replaces it.
        showPatient(saveOrderReq.patientDetails);
    }

    /**
     * Must run before onCreate touches any view. It also attaches the count watcher, so every
     * later setText on the count triggers loadServicePrice.
     */
    private void bindViews() {
        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.rl_patient).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.im_add).setOnClickListener(this);
        findViewById(R.id.im_delete).setOnClickListener(this);
        dayCountEdit = findViewById(R.id.et_number);
        serviceNameView = findViewById(R.id.tv_name);
        orderPersonLabel = findViewById(R.id.tv);
        serviceTipsView = findViewById(R.id.tv_service_tips);
        checkImage = findViewById(R.id.iv_is_checked);
        serviceTipsView.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        startTimeDescView = findViewById(R.id.tv_start_time_des);
        timeView = findViewById(R.id.tv_time);
        patientView = findViewById(R.id.tv_patient);
        remarkView = findViewById(R.id.tv_remark);
        addressTypeView = findViewById(R.id.tv_address_type);
        addressView = findViewById(R.id.tv_address);
        priceView = findViewById(R.id.tv_price);
        pricePayView = findViewById(R.id.tv_price_pay);
        unitView = findViewById(R.id.tv_month_or_day);
        dayRecyclerView = findViewById(R.id.rc_service_day);
        // Three columns, so presets wrap into rows of three.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        dayRecyclerView.setLayoutManager(manager);
        dayCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, such as while the user clears the field, sends no request.
                if (!TextUtils.isEmpty(s)) {
                    // Values below 1 are reset to "1". That reset goes through setText and
                    // re-enters this watcher, which asks the price for "1".
                    if (Integer.parseInt(s.toString()) < 1) {
                        dayCountEdit.setText("1");
                        return;
                    }
                    // Each accepted change sends its own request. For example, typing "12" digit
                    // by digit asks for "1" and then for "12".
                    loadServicePrice(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onViewClick(int viewId) {
        // Handles the views registered in bindViews; any id not matched here is passed to the base
        // class.
        if (viewId == R.id.rl_time) {
            if (TextUtils.equals("1", detailVo.serviceTypeValue)) {
                showStartTimePicker();
            } else {
                // A new ExpectDateRequest is built on every tap, while the start-time request is
                // created once and reused.
                expectDateRequest = new ExpectDateRequest(this);
                expectDateRequest.setOnResultListener(new ExpectDateRequest.ExpectDateListener() {
                    @Override
                    public void onSuccess(Object t) {
                        hideLoading();
                        GetExpectDateRes res = (GetExpectDateRes) t;
                        if (res.code ==0){
                            ArrayList<String> list = res.list;
                            if (list!=null && list.size()>0){
                                // The dialog is created on first use and reused; the picked date
                                // returns through onDialogBack with code 1119.
                                if (expectDateDialog ==null){
                                    expectDateDialog = new ExpectDateDialog(ConfirmOrderActivity.this);
                                    expectDateDialog.setOnDialogBackListener(ConfirmOrderActivity.this);
                                }
                                expectDateDialog.setData(list);
                                expectDateDialog.showLocation(Gravity.BOTTOM);
                            } else {
                                ToastUtil.showToast("暂不可选择预产期");
                            }
                        } else {
                            ToastUtil.showToast(res.msg);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideLoading();
                        ToastUtil.showToast(msg);
                    }
                });
                expectDateRequest.doRequest();
                // Loading is shown once the request starts, and both callbacks hide it.
                showLoading();
            }
        } else if (viewId == R.id.rl_patient) {
        } else if (viewId == R.id.tv_next) {
            // Checks run in this order: agreement, length, minimum days for type "2", date, then
            // patient. The first failure shows a toast and stops.
            if (!agreed) {
                ToastUtil.showToast("请查看服务协议并勾选");
                return;
            }
            String monthText = dayCountEdit.getText().toString().trim();
            String dateText = timeView.getText().toString().trim();
            if (TextUtils.isEmpty(monthText)) {
                ToastUtil.showToast("请选择服务时长");
                return;
            }
            if (TextUtils.equals("2",detailVo.serviceTypeValue)){
                // Example: with serviceDay 26, a count of 20 is rejected and 26 passes.
                if (Integer.parseInt(monthText)<detailVo.serviceDay){
                    ToastUtil.showToast("月嫂服务周期不得少于"+detailVo.serviceDay+"天");
                    return;
                }
            }
            // The date check relies on timeView's text, which only onDialogBack fills, so the
            // message depends on the service type.
            if (TextUtils.isEmpty(dateText)) {
                if (TextUtils.equals("2", detailVo.serviceTypeValue)) {
                    ToastUtil.showToast("请选择预产期");
                } else {
                    ToastUtil.showToast("请选择服务开始时间");
                }
                return;
            }

            if (patient == null) {
                ToastUtil.showToast("请选择被护理人");
                return;
            }

            // Created on the first submit and reused on later ones.
            if (saveOrderRequest == null) {
                saveOrderRequest = new SaveOrderRequest(this);
            }
            SaveOrderReq req = saveOrderRequest.getReq();
            req.detailId = detailVo.id;
            req.demandList = detailVo.requirementList;
            req.illnessList = detailVo.diseaseList;
            req.selfCareId = detailVo.mChoosedSelf;
            req.loginUserId = application.getUserPat().id;
            // Carries the number from the count field whether the unit label reads months or days.
            req.month = Integer.parseInt(monthText);
            req.companyId = detailVo.companyId;
            req.serviceAddressType = saveOrderReq.serviceAddressType;
            req.completeAddress = saveOrderReq.completeAddress;
            req.deptName = saveOrderReq.deptName;
            req.carerHospitalId = saveOrderReq.carerHospitalId;
            req.carerHospitalName = saveOrderReq.carerHospitalName;
            req.deptId = saveOrderReq.deptId;
            // Type "2" sends the date text together with level and skill data. Other types send
            // actDate from the time chosen in the start-time dialog.
            if (TextUtils.equals("2", detailVo.serviceTypeValue)) {
                req.expectDateStr = dateText;
                req.maternityLevelId = detailVo.serviceStar;
                req.skillList = detailVo.skillList;
            } else {
                req.serviceTime = selectedTime.actDate;
            }
            // Remark and id come from the latest patient set by showPatient.
            req.remark = patient.remark;
            req.patientId = patient.id;
            Log.e("req ", new Gson().toJson(req));
            saveOrderRequest.setOnResultListener(new SaveOrderRequest.SaveOrderListener() {
                @Override
                public void onSuccess(Object t) {
                    hideLoading();
                    SaveOrderRes res = (SaveOrderRes) t;
                    if (res.code == 0) {
                        // Notifies OrderRefreshEvent subscribers, then opens the success screen
                        // with res.obj. finish removes this screen, so back does not return to it.
                        EventBus.getDefault().post(new OrderRefreshEvent());
                        ActivityNavigator.startActivity(OrderSuccessActivity.class, res.obj);
                        finish();
                    } else {
                        ToastUtil.showToast(res.msg);
                    }

                }

                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    ToastUtil.showToast(msg);
                }
            });
            saveOrderRequest.doRequest();
            showLoading();
        } else if (viewId == R.id.im_add) {
            // Adds one to the parsed count. Writing the result back fires the watcher, so the
            // price is reloaded.
            int count = IntentActionParser.parseInt(dayCountEdit.getText().toString());
            count += 1;
            dayCountEdit.setText(count + "");
            dayCountEdit.setSelection((count + "").length());
        } else if (viewId == R.id.tv_service_tips) {
            // Opens the agreement page from detailVo.serviceProtocalUrl in the shared web
            // activity.
            WebPageParams params = new WebPageParams();
            params.url = detailVo.serviceProtocalUrl;
            params.title = "护工月嫂服务协议";
            params.type = 1;
            ActivityNavigator.startActivity(MBaseWebFlyActivity.class, params);
        } else if (viewId == R.id.iv_is_checked) {
            // agreed starts false, so the user must tap once before submit passes. The icon
            // mirrors the new state.
            agreed = !agreed;
            if (agreed) {
                checkImage.setImageResource(R.mipmap.icon_search_checked_true);
            } else {
                checkImage.setImageResource(R.mipmap.icon_search_checked_false);
            }
        } else if (viewId == R.id.im_delete) {
            // Example: 1 becomes 0 and is clamped back to 1, so this button never drops the count
            // below 1.
            int count = IntentActionParser.parseInt(dayCountEdit.getText().toString());
            count -= 1;
            if (count < 1) {
                count = 1;
            }
            dayCountEdit.setText(count + "");
            dayCountEdit.setSelection((count + "").length());
        } else {
            super.onViewClick(viewId);
        }
    }

    /**
     * Created on first successful fetch and reused; its choice returns through onDialogBack with
     * code 1111.
     */
    private StartTimeDialog startTimeDialog;

    /***选择开始时间**/
    private void showStartTimePicker() {
        // The request is created once, but its listener is replaced on each call.
        if (startTimeRequest == null) {
            startTimeRequest = new StartTimeRequest(this);
        }
        startTimeRequest.setOnResultListener(new StartTimeRequest.StartTimeListener() {
            @Override
            public void onSuccess(Object t) {
                hideLoading();
                StartTimeRes res = (StartTimeRes) t;
                if (res.code == 0) {
                    // Selectable dates sit in obj.dateList; a missing or empty list shows a toast
                    // and no dialog.
                    ArrayList<StartTimeRes.DateObj> list = res.obj.dateList;
                    if (list != null && list.size() > 0) {
                        if (startTimeDialog == null) {
                            startTimeDialog = new StartTimeDialog(ConfirmOrderActivity.this);
                            startTimeDialog.setOnDialogBackListener(ConfirmOrderActivity.this);
                        }
                        startTimeDialog.setData(list);
                        startTimeDialog.showLocation(Gravity.BOTTOM);
                    } else {
                        ToastUtil.showToast("暂不选择时间");
                    }
                } else {
                    ToastUtil.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        startTimeRequest.doRequest();
        showLoading();
    }

    @Override
    public void onDialogBack(int requestCode, int resultCode, Object data) {
        // Code 1111 carries a StartTimeRes.TimeObj, kept for its actDate at submit. Code 1119
        // carries a DateSelectedEvent. Both write their text into timeView.
        if (requestCode == 1111) {//selectedTime
            selectedTime = (StartTimeRes.TimeObj) data;
            timeView.setText(selectedTime.showTime);
        } else if (requestCode == 1119) {
            DateSelectedEvent date = (DateSelectedEvent) data;
            selectedDate = date.expectDate;
            timeView.setText(selectedDate);
        }
        // The base class still receives every result after this screen's own handling.
        super.onDialogBack(requestCode, resultCode, data);
    }

    private SaveOrderRequest saveOrderRequest;//确认下单
    private ExpectDateRequest expectDateRequest;//预产期
    private StartTimeRequest startTimeRequest;//服务开始时间
    private ExpectDateDialog expectDateDialog;//预产期弹窗
    /**
     * Set by showPatient, first from the incoming request and later from EventBus. Submit refuses
     * to proceed while it is null.
     */
    PatientListRes.PatientDetails patient;
    private StartTimeRes.TimeObj selectedTime;// 服务开始时间
    /**
     * Defaults to false, so a new screen always starts unagreed.
     */
    private boolean agreed;//是否同意服务协议

    /**
     * Runs on the main thread because showPatient updates views. Any PatientDetails posted on the
     * default bus replaces the shown patient.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //必须要定义这个注解，否则会报错
    public void onBack(PatientListRes.PatientDetails details) {
        showPatient(details);
    }

    /**
     * 展示宝妈或患者信息
     */
    private void showPatient(PatientListRes.PatientDetails details) {
        // The remark view is only overwritten when the new remark is non-empty, so an earlier
        // remark stays on screen when the new patient has none.
        patient = details;
        String remarkText = patient.remark;
        //服务备注
        if (!TextUtils.isEmpty(remarkText)) {
            remarkView.setText(remarkText);
        }

        String name = patient.name;
        String phone = patient.phone;
        String dictionaryName = patient.dictionaryName;
        // Shows the name alone when dictionaryName or phone is empty. Otherwise it joins name,
        // dictionaryName and phone with single spaces.
        if (TextUtils.isEmpty(dictionaryName) || TextUtils.isEmpty(phone)) {
            patientView.setText(name);
        } else {
            patientView.setText(name + " " + dictionaryName + " " + phone);
        }
        addressTypeView.setText(saveOrderReq.serviceAddressTypeName);
        // Address type "1" shows the complete address. Any other type shows the hospital and
        // department names.
        if (TextUtils.equals("1", saveOrderReq.serviceAddressType)) {
            addressView.setText(saveOrderReq.completeAddress);
        } else {
            addressView.setText(saveOrderReq.carerHospitalName + " " + saveOrderReq.deptName);
        }
    }

    private ServicePriceRequest servicePriceRequest;//服务价格

    /**
     * Receives the raw count text from the watcher. Type "2" prices by maternity level, and other
     * types by self-care and requirement data. useMaternityPrice or useCarerPrice is called to
     * match.
     */
    public void loadServicePrice(String month) {
        if (servicePriceRequest == null) {
            servicePriceRequest = new ServicePriceRequest(this);
        }
        ServicePriceReq req = servicePriceRequest.getReq();
        req.setDetailId(detailVo.id);
        req.setMonth(month);
        if (TextUtils.equals("2", detailVo.serviceTypeValue)) {
            req.setMaternityLevelId(detailVo.serviceStar);
            servicePriceRequest.useMaternityPrice();
        } else {
            req.setSelfCareId(detailVo.mChoosedSelf);
            req.setDemandList(detailVo.requirementList);
            servicePriceRequest.useCarerPrice();
        }

        // The listener is replaced on each call, and loading is shown for every request.
        servicePriceRequest.setOnResultListener(new ServicePriceRequest.ServicePriceListener() {

            @Override
            public void onSuccess(Object t) {
                hideLoading();
                ServicePriceRes res = (ServicePriceRes) t;
                if (res.code == 0) {
                    ServicePriceRes.PriceObj price = res.obj;
                    priceView.setText("金额￥：" + price.changeMoney);
                    pricePayView.setText("金额￥：" + price.changeMoney);
                    // Stores both values back into detailVo, so the shown and stored prices stay
                    // in step.
                    detailVo.orderPrice = price.money;
                    detailVo.orderPriceStr = price.changeMoney;
                } else {
                    ToastUtil.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        servicePriceRequest.doRequest();
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, so onBack stops receiving events.
        EventBus.getDefault().unregister(this);
    }

}
