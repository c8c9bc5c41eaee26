/*
 * A patient-selection screen that gathers everything a prescription request needs: the patient and
 * card, whether the drugs are for the patient or for another person, the in-hospital status and
 * fund type, and either home delivery with an address or hospital pickup. The prescription button
 * checks these choices in a fixed order, then asks IsOpenTask which path to take. An isOpen of "0"
 * runs CheckCardTask (only for cards starting with "0" or "1"), then CheckExistTask, then opens
 * ChooseDepartDocActivity. Any other value opens MRoomRegisterRecordActivity. The fields isInHos,
 * fundType, patType and drugPersonId are filled by the click handler and read later by those async
 * callbacks. Picker, popup, dialog, EventBus and request callbacks write back into these same
 * fields.
 */
package mroom.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.DebugLog;
import modulebase.common.utils.KeyboardUtil;
import modulebase.common.utils.ToastUtil;
import modulebase.net.check.CheckCardTask;
import modulebase.net.check.CheckExistTask;
import modulebase.net.check.DrugPersonTypeTask;
import modulebase.net.req.check.CheckCardReq;
import modulebase.net.res.check.CheckExistRes;
import modulebase.net.res.check.CheckRes;
import modulebase.net.res.check.GetDrugPersonTypeListRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserCommonPatRecord;
import modulebase.ui.win.dialog.CommonDialog;
import modulebase.ui.event.PatChangeEvent;
import modulebase.ui.view.picker.PickerDialog;
import modulebase.ui.view.popup.ChangeCardPopup;

import lorrizo.net.manager.card.UpdateCardTask;
import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.activity.address.AddrOptionActivity;
import lorrizo.ui.activity.bound.BoundRestActivity;
import lorrizo.ui.activity.cards.PatCardBaseActivity;
import lorrizo.ui.event.AddrEvent;
import lorrizo.ui.event.CardChangeEvent;

import mroom.R;
import mroom.net.manager.drug.DrugPersonListTask;
import mroom.net.manager.drug.DrugPersonTipsTask;
import mroom.net.manager.drug.IsOpenTask;
import mroom.net.manager.express.PrescriptionTask;
import mroom.net.req.drug_person.GetDrugPersonListReq;
import mroom.net.res.drug_person.GetDrugPersonListRes;
import mroom.net.res.drug_person.GetDrugPersonTipsRes;
import mroom.net.res.drug_person.GetIsOpenRes;
import mroom.net.res.express.ExpressRes;
import mroom.ui.adapter.drug.DrugPersonAdapter;
import mroom.ui.activity.registered.MRoomRegisterRecordActivity;
import mroom.ui.bean.ChooseDepartParams;
import mroom.ui.event.DrugPersonEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择就诊人
 */
public class MRoomHomePatActivity extends PatCardBaseActivity {

    private TextView tvTips;
    private TextView tvTopTips;
    private RadioButton rbSelf;
    private RadioButton rbOthers;
    private RecyclerView rcPersonInfo;
    private View tvAddPerson;
    private TextView tvPersonType;
    private TextView tvIsInHos;
    private TextView tvAddress;
    private RadioButton rbHome;
    private RadioButton rbHos;
    private View rvIsInHos;
    private View rvPersonType;
    private View rvAddress;

    private CheckExistTask checkExistPresenter;
    private CheckCardTask checkCardPresenter;
    private DrugPersonListTask drugPersonPresenter;
    private PrescriptionTask prescriptionPresenter;
    private DrugPersonTypeTask drugPersonTypePresenter;
    /**
     * Set by the picker with data type 1114; its value becomes fundType when the prescription
     * button is pressed.
     */
    private GetDrugPersonTypeListRes.DrugPersonType selectedPersonType;
    /**
     * Set by the picker with data type 1113; its value is copied into isInHos straight away and
     * again on submit if isInHos is empty.
     */
    private GetDrugPersonTypeListRes.DrugPersonType selectedIsInHosType;
    /**
     * Both lists stay null until the DrugPersonTypeTask reply arrives with code 0, and they are
     * handed to the picker as they are at that moment.
     */
    private ArrayList<GetDrugPersonTypeListRes.DrugPersonType> fundTypeList;
    private ArrayList<GetDrugPersonTypeListRes.DrugPersonType> hospFlgList;
    private PickerDialog pickerDialog;
    private DrugPersonAdapter drugPersonAdapter;

    /**
     * The adapter is built on this same list instance, so loadDrugPersons clears and refills it in
     * place instead of replacing it.
     */
    ArrayList<GetDrugPersonListRes.DrugPerson> drugPersons = new ArrayList<>();
    GetDrugPersonListRes.DrugPerson selectedDrugPerson;
    /**
     * Toggled by the rbSelf/rbOthers listeners; on submit it picks patType "0" with no drug
     * person, or patType "1" with a required drug person.
     */
    private boolean isSelf = true;
    String drugPersonId;
    /**
     * When false, checkCardAndProceed only shows errorMsg and stops before any card check.
     */
    private boolean checkEnabled = true;
    TextView hospitalNameTv;
    TextView patNameTv;
    TextView patCardOptionTv;
    TextView patNumberTv;
    TextView patPhoneTv;
    TextView patCardTv;
    private String errorMsg = "";
    /**
     * Becomes true in onDataReady; until then every onResume calls doRequest again.
     */
    private boolean hasLoaded;
    private String hosId;
    /**
     * Filled only from the PrescriptionTask reply (request code 900) after an address is chosen;
     * home delivery cannot be submitted while it is empty.
     */
    private String expressAddrId;
    private ExpressAddrRes expressAddr;
    private CommonDialog bindCardDialog;
    /**
     * These three hold what the last prescription click decided, so the async callbacks and
     * goChooseDepart read the values checked at that click. An empty isInHos means no status has
     * been chosen yet.
     */
    String fundType;
    String patType;
    String isInHos = "";

    /**
     * Starts true, so the address row counts as required until rbHos is checked.
     */
    private boolean isHomeDelivery = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must all be bound before refreshPatInfo runs, because it writes into them and
        // toggles their visibility.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroom_activity_home_pat, true);
        setBarTvText(1, "选择就诊人");
        setBarColor();
        setBarBack();

        // The launch argument "arg0" is kept in selectedDisease.
        selectedDisease = getStringArg("arg0");

        //配送地址
        tvAddress = findViewById(R.id.tv_address);
        rvAddress = findViewById(R.id.rv_address);
        rvAddress.setOnClickListener(this);
        //取药方式
        rbHome = findViewById(R.id.rb_home);
        rbHos = findViewById(R.id.rb_hos);
        //就诊人信息
        hospitalNameTv = findViewById(R.id.hospital_name_tv);
        patNameTv = findViewById(R.id.pat_name_tv);
        patNumberTv = findViewById(R.id.pat_number_tv);
        patPhoneTv = findViewById(R.id.pat_phone_tv);
        patCardTv = findViewById(R.id.pat_card_tv);
        patCardOptionTv = findViewById(R.id.pat_card_option_tv);
        patCardOptionTv.setOnClickListener(this);
        findViewById(R.id.pat_change_tv).setOnClickListener(this);
        findViewById(R.id.pat_prescription_tv).setOnClickListener(this);
        //本人操作
        rbSelf = findViewById(R.id.rb_self);
        rbOthers = findViewById(R.id.rb_others);
        rcPersonInfo = findViewById(R.id.rc_person_info);
        tvAddPerson = findViewById(R.id.tv_add_person);
        tvAddPerson.setOnClickListener(this);
        rcPersonInfo.setLayoutManager(new LinearLayoutManager(this));

        rvIsInHos = findViewById(R.id.rv_is_in_hos);
        rvIsInHos.setOnClickListener(this);
        rvPersonType = findViewById(R.id.rv_person_type);
        rvPersonType.setOnClickListener(this);

        tvIsInHos = findViewById(R.id.tv_is_in_hos);
        tvPersonType = findViewById(R.id.tv_person_type);

        tvTips = findViewById(R.id.tv_tips);
        tvTopTips = findViewById(R.id.tv_top_tips);
        // Fills the patient panel from getPat(), may auto-pick a card, and starts the drug-person
        // list request.
        refreshPatInfo();

        //切换就诊人
        hosId = "1100000020";
        // The same hospital id is later sent in the card check, existence check and card update
        // requests.
        setHosId(hosId);
        // A known commonPatId loads that patient's details; otherwise the patient list is
        // requested.
        if (!TextUtils.isEmpty(commonPatId)) {
            doPatDetailRequest();
        } else {
            doPatListRequest();//获取就诊人信息
        }

        // onCheckedChanged also fires when a button is unchecked, so each listener acts only when
        // its own button is now checked. Switching from home to hospital pickup therefore runs
        // only the rbHos branch.
        rbHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbHome.isChecked()) {
                    isHomeDelivery = true;
                    rvAddress.setVisibility(View.VISIBLE);
                }
            }
        });
        rbHos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbHos.isChecked()) {
                    isHomeDelivery = false;
                    rvAddress.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern: only the newly checked button updates isSelf and shows or hides the
        // drug-person list and the add button.
        rbOthers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbOthers.isChecked()) {
                    isSelf = false;
                    rcPersonInfo.setVisibility(View.VISIBLE);
                    tvAddPerson.setVisibility(View.VISIBLE);
                }
            }
        });
        rbSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbSelf.isChecked()) {
                    isSelf = true;
                    rcPersonInfo.setVisibility(View.GONE);
                    tvAddPerson.setVisibility(View.GONE);
                }
            }
        });

        // The type lists and the top tip are requested once at creation; the pickers show whatever
        // lists have arrived by the time they open.
        loadDrugPersonTypes();
        loadDrugPersonTips();
    }

    /**
     * A reply with code 0 puts obj into the top tip text; any other code, or a request error, only
     * shows a toast.
     */
    private void loadDrugPersonTips() {
        DrugPersonTipsTask personTipsTask = new DrugPersonTipsTask(this);
        personTipsTask.setListener(new DrugPersonTipsTask.DrugPersonTipsListener() {
            @Override
            public void onSuccess(Object res) {
                GetDrugPersonTipsRes tipsRes = (GetDrugPersonTipsRes) res;
                if (tipsRes.code == 0) {
                    tvTopTips.setText(tipsRes.obj);
                } else {
                    ToastUtil.showToast(tipsRes.msg);
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
        personTipsTask.doRequest();
    }

    /**
     * One presenter is reused across calls; the listener is set again each time before the request
     * is sent.
     */
    private void loadDrugPersonTypes() {
        if (drugPersonTypePresenter == null) {
            drugPersonTypePresenter = new DrugPersonTypeTask(this);
        }
        drugPersonTypePresenter.setListener(new DrugPersonTypeTask.DrugPersonTypeListener() {
            @Override
            public void onSuccess(Object res) {
                GetDrugPersonTypeListRes personTypeListRes = (GetDrugPersonTypeListRes) res;
                if (personTypeListRes.code == 0) {
                    GetDrugPersonTypeListRes.DrugPersonTypeObj obj = personTypeListRes.obj;

                    // Both picker lists come from a single reply: fundtypeList feeds the fund-type
                    // picker and hospflgList feeds the in-hospital picker.
                    fundTypeList = obj.fundtypeList;
                    hospFlgList = obj.hospflgList;
                } else {
                    ToastUtil.showToast(personTypeListRes.msg);
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
        drugPersonTypePresenter.doRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once onDataReady has set hasLoaded, coming back from another screen no longer repeats
        // the base request.
        if (!hasLoaded) {
            doRequest();
        }
    }

    @Override
    protected void onDataReady() {
        hasLoaded = true;
        loadingSucceed();
    }

    @Override
    protected void onViewClick(int viewId) {
        if (viewId == R.id.rv_address) {
            // The address screen opens only when a patient and a card are both selected.
            IllPatRes current = getPat();
            if (current == null) {
                ToastUtil.showToast("请选择就诊人");
                return;
            }
            if (TextUtils.isEmpty(current.getOptionKh())) {
                ToastUtil.showToast("请选择就诊卡号");
                return;
            }
            // This code comes back in AddrEvent.type and is checked in onBack(AddrEvent).
            String[] extras = {"112"};
            ActivityNavigator.startActivity(AddrOptionActivity.class, extras);
        } else if (viewId == R.id.pat_change_tv) {
            // The hospital id is set again before the selection is shown.
            setHosId(hosId);
            showPatSelect();
        } else {
            // The remaining branches all work on the patient returned here.
            IllPatRes current = getPat();
            // The checks run in order, and the first one that fails shows a toast and stops: card
            // selected, not in hospital, drug person chosen if not self, status and fund type for
            // "0"/"1" cards, then an address for home delivery. Example: card "0123", isInHos "0",
            // no fund type picked, so the toast 请选择险种类型 is shown.
            if (viewId == R.id.pat_prescription_tv) {
                String kh = current.getOptionKh();
                boolean isKh = current.isOptionKh();
                // With no card, isOptionKh decides the message. If true, the patient is asked to
                // pick a card; if false, the bind-account dialog opens. refreshPatInfo uses the
                // same flag to label the option as 去绑卡 or 切换就诊卡.
                if (TextUtils.isEmpty(kh) && isKh) {
                    ToastUtil.showToast("请选择就诊卡");
                    return;
                }
                if (TextUtils.isEmpty(kh) && !isKh) {
                    showBindCardDialog();
                    return;
                }
                // If isInHos is still empty it is taken from the picker choice, if any. A value of
                // "1" blocks the request whether it came from the picker or was already set.
                if (TextUtils.isEmpty(isInHos)) {
                    GetDrugPersonTypeListRes.DrugPersonType inHosType = selectedIsInHosType;
                    if (inHosType != null) {
                        isInHos = inHosType.value;
                        if (TextUtils.equals("1", isInHos)) {
                            ToastUtil.showToast("住院病人不能使用此功能");
                            return;
                        }
                    }
                } else if (TextUtils.equals("1", isInHos)) {
                    ToastUtil.showToast("住院病人不能使用此功能");
                    return;
                }

                // With no fund type picked, an empty string is sent; for "0"/"1" cards that is
                // rejected just below.
                if (selectedPersonType != null) {
                    fundType = selectedPersonType.value;
                } else {
                    fundType = "";
                }
                // Self requests send patType "0" and an empty drug person id. Requests for others
                // send patType "1" and need the id of the selected drug person.
                if (isSelf) {
                    drugPersonId = "";
                    patType = "0";
                } else {
                    if (selectedDrugPerson != null) {
                        drugPersonId = selectedDrugPerson.id;
                    } else {
                        drugPersonId = "";
                    }
                    patType = "1";
                    if (TextUtils.isEmpty(drugPersonId)) {
                        ToastUtil.showToast("请选择代开药人");
                        return;
                    }
                }

                // cardNo is captured here, and the IsOpenTask callback passes this same value into
                // checkCardAndProceed.
                String cardNo = getPat().getOptionKh();
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtil.showToast("请绑定就诊卡");
                    return;
                }
                // Only cards starting with "0" or "1" need the in-hospital status and fund type.
                // For example "1001" needs both, while "9001" skips both checks.
                if (cardNo.startsWith("0") || cardNo.startsWith("1")) {
                    if (TextUtils.isEmpty(isInHos)) {
                        ToastUtil.showToast("请选择是否在院");
                        return;
                    }
                    if (TextUtils.isEmpty(fundType)) {
                        ToastUtil.showToast("请选择险种类型");
                        return;
                    }
                }

                // expressAddrId is empty until the PrescriptionTask reply for the chosen address
                // has arrived, so choosing an address and submitting at once can still be rejected
                // here.
                if (isHomeDelivery) {
                    if (TextUtils.isEmpty(expressAddrId)) {
                        ToastUtil.showToast("请选择送药到家地址");
                        return;
                    }
                }

                // The server's isOpen flag picks the path. "0" goes through the card and existence
                // checks to the department screen. Any other value opens the register-record
                // screen with the collected values. A missing obj only shows a toast.
                IsOpenTask isOpenTask = new IsOpenTask(this);
                isOpenTask.setListener(new IsOpenTask.IsOpenListener() {
                    @Override
                    public void onSuccess(Object res) {
                        GetIsOpenRes isOpenRes = (GetIsOpenRes) res;
                        if (isOpenRes.code == 0) {
                            GetIsOpenRes.GetIsOpenObj obj = isOpenRes.obj;
                            if (obj != null) {
                                if (TextUtils.equals("0",obj.isOpen)) {//关闭
                                    checkCardAndProceed(getPat(), cardNo);
                                }else {//开启
                                    ActivityNavigator.startActivity(MRoomRegisterRecordActivity.class, getPat(), isInHos, fundType, patType, drugPersonId);
                                }
                            }else {
                                ToastUtil.showToast("网络错误，请稍后再试");
                            }
                        } else {
                            ToastUtil.showToast(isOpenRes.msg);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }
                });
                isOpenTask.doRequest();
            } else if (viewId == R.id.pat_card_option_tv) {
                // A patient without an optional card is sent to binding with mode "3" and the
                // current fund type; otherwise the card chooser lists the patient's records.
                if (!current.isOptionKh()) {
                    ActivityNavigator.startActivity(BoundRestActivity.class, current, "3", hosId, fundType);
                } else {
                    showCardOption(current.userCommonPatRecords);
                }
            } else if (viewId == R.id.tv_add_person) {//添加代开药人
                current = getPat();
                // The patient id is passed to the add screen as a string extra.
                String[] extras = {current.id + ""};
                ActivityNavigator.startActivity(AddDrugPersonActivity.class, extras);
            } else if (viewId == R.id.rv_is_in_hos) {//是否在院
                // One PickerDialog serves both pickers. The data type passed to setData (1113 for
                // in-hospital, 1114 for fund type) comes back in onPopupBack and decides which
                // field is updated.
                if (pickerDialog == null) {
                    pickerDialog = new PickerDialog(this);
                    pickerDialog.setOnPopupBackListener(this);
                }
                pickerDialog.setData(1113, hospFlgList);
                pickerDialog.showLocation(Gravity.BOTTOM);
            } else if (viewId == R.id.rv_person_type) {
                if (pickerDialog == null) {
                    pickerDialog = new PickerDialog(this);
                    pickerDialog.setOnPopupBackListener(this);
                }
                pickerDialog.setData(1114, fundTypeList);
                pickerDialog.showLocation(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Runs from the IsOpenTask reply; it either checks the card against the fund type first or
     * goes straight to checkExistCard.
     */
    private void checkCardAndProceed(IllPatRes current, String cardNo) {
        if (!checkEnabled) {
            ToastUtil.showToast(errorMsg);
            return;
        }
        // Only cards starting with "0" or "1" are checked against the fund type; all others skip
        // to checkExistCard.
        if (cardNo.startsWith("0") || cardNo.startsWith("1")) {
            if (checkCardPresenter == null) {
                checkCardPresenter = new CheckCardTask(this);
            }
            // The request reuses the presenter's request object, and each field is overwritten
            // from the current patient on every call.
            CheckCardReq req = checkCardPresenter.getRequest();
            req.flag = "0";
            req.fundtype = fundType;
            req.idcard = current.commpatIdcard;
            req.hzid = current.patId;
            req.patvisitId = current.id;
            req.medcardno = current.getOptionKh();
            req.hosId = hosId;
            Log.e("req ss", req.service);

            checkCardPresenter.setListener(new CheckCardTask.CheckCardListener() {
                @Override
                public void onSuccess(Object res) {
                    hideLoading();
                    CheckRes checkRes = (CheckRes) res;
                    // Code 0 goes straight to the existence check. Code 1 asks for confirmation
                    // with the server message, and only "继续" continues. Any other code opens
                    // ChangeCardPopup, whose replies reach onPopupBack; the 1011 branch there
                    // sends the returned card number with updateCardInfo.
                    if (checkRes.code == 0) {
                        checkExistCard();
                    } else if (checkRes.code == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MRoomHomePatActivity.this);
                        builder.setMessage(checkRes.msg);
                        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkExistCard();
                            }
                        });
                        builder.setNegativeButton("否", null);
                        builder.show();
                    } else {
                        ChangeCardPopup changeCardPopup = new ChangeCardPopup(MRoomHomePatActivity.this);
                        IllPatRes patRes = getPat();
                        changeCardPopup.setTitleAndHint("" + checkRes.msg, patRes.commpatName);
                        changeCardPopup.setOnPopupBackListener(MRoomHomePatActivity.this);
                        changeCardPopup.showLocation(Gravity.CENTER);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                    ToastUtil.showToast(errMsg);
                }
            });
            checkCardPresenter.doRequest();
            // Loading is shown after the request is sent and hidden in both callbacks.
            showLoading();
        } else {
            checkExistCard();
        }
    }

    /**
     * Reads the card number and id number from selectedPat. A code 0 reply always leads to
     * goChooseDepart; any other code, or an error, only shows a toast.
     */
    public void checkExistCard() {
        if (checkExistPresenter == null) {
            checkExistPresenter = new CheckExistTask(this);
        }
        CheckCardReq checkCardReq = checkExistPresenter.getRequest();
        checkCardReq.jzkh = selectedPat.getOptionKh();
        checkCardReq.hosId = hosId;
        checkCardReq.idNumber = selectedPat.commpatIdcard;

        checkExistPresenter.setListener(new CheckExistTask.CheckExistListener() {
            @Override
            public void onSuccess(Object res) {
                hideLoading();
                CheckExistRes checkRes = (CheckExistRes) res;
                if (checkRes.code == 0) {
                    CheckExistRes.CheckExistObj obj = checkRes.obj;
                    // A reply without obj is handled as no visit record and passes an empty
                    // disease string.
                    if (obj == null) {
                        //没有
                        goChooseDepart("");
                    } else {
                        // isVisitRecord is passed on to goChooseDepart unchanged in both branches.
                        String disease = obj.isVisitRecord;
                        if (TextUtils.equals("0", disease)) {
                            goChooseDepart(disease);//没有就诊记录
                        } else {
                            goChooseDepart(disease);//有就诊记录
                        }
                    }
                } else {
                    ToastUtil.showToast(checkRes.msg);
                }
            }

            @Override
            public void onError(String errMsg) {
                hideLoading();
                ToastUtil.showToast(errMsg);
            }
        });

        // Here loading is shown before the request is sent, and the callbacks hide it.
        showLoading();
        checkExistPresenter.doRequest();
    }

    /**
     * Copies the values fixed at the last prescription click into the params for the department
     * screen, with all four tips left empty.
     */
    private void goChooseDepart(String disease) {
        ChooseDepartParams params = new ChooseDepartParams();
        params.patType = patType;
        params.drugPersonId = drugPersonId;
        params.fundType = fundType;
        params.isInHos = isInHos;
        params.tips1 = "";
        params.tips2 = "";
        params.tips3 = "";
        params.tips4 = "";
        params.patRes = selectedPat;
        params.disease = disease;
        // Delivery fields are filled only when an address was chosen and home delivery is still
        // selected. The address line joins areaName and address with no separator, e.g. "AreaX" +
        // "Road 1" gives "AreaXRoad 1".
        if (expressAddr != null) {
            if (isHomeDelivery) {
                params.expressAddrId = expressAddrId;
                params.expressName = expressAddr.name;
                params.expressMobile = expressAddr.mobile;
                params.expressAddress = expressAddr.areaName + expressAddr.address;
            }
        }
        ActivityNavigator.startActivity(ChooseDepartDocActivity.class, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(AddrEvent event) {//送货到家地址
        // 112 matches the extra passed when AddrOptionActivity is opened. Address events with any
        // other type are ignored.
        if (event.type != 112) {
            return;
        }
        // The chosen address is shown at once, then sent with the patient in PrescriptionTask. Its
        // reply (code 900 in onRequestBack) supplies the expressAddrId that submit requires.
        expressAddr = event.bean;
        tvAddress.setText(expressAddr.name + " " + expressAddr.mobile + " " + expressAddr.areaName + expressAddr.address);
    
        if (prescriptionPresenter == null) {
            prescriptionPresenter = new PrescriptionTask(this);
        }
        showLoading();
        prescriptionPresenter.setParams(getPat(), expressAddr);
        prescriptionPresenter.doRequest();
    }

    @Override
    protected void onEventBack(int code) {
        // Only code 2 reloads the patient; every other code is ignored.
        switch (code) {
            case 2:
                reloadPat();
                break;
        }
    }

    @Override
    protected void onPatSelected(IllPatRes item) {
        refreshPatInfo();
    }

    /**
     * Rebuilds the patient panel after any change of patient. If no card is selected, the first
     * record starting with "0" or "1" is chosen. Example: records "", "2001" and "1002" give
     * "1002". With no matching record, the card stays empty.
     */
    private void refreshPatInfo() {
        IllPatRes current = getPat();

        List<UserCommonPatRecord> userCommonPatRecords = current.userCommonPatRecords;
        String kh = current.getOptionKh();
        //没有就诊卡, 自动选择一张留着
        if (TextUtils.isEmpty(kh)) {
            if (userCommonPatRecords != null) {
                for (int i = 0; i < userCommonPatRecords.size(); i++) {
                    UserCommonPatRecord record = userCommonPatRecords.get(i);
                    String recordStr = record.compatRecord;
                    if (!TextUtils.isEmpty(recordStr) && (recordStr.startsWith("0")||recordStr.startsWith("1"))){
                        current.setOptionKh(recordStr);
                        break;
                    }
                }
            }
        }
        // The card line shows getDefaultKhShow(), while the checks below use getOptionKh().
        patNameTv.setText("姓名：" + current.commpatName);
        patNumberTv.setText(current.commpatIdcard);
        patPhoneTv.setText(current.commpatMobile);
        KeyboardUtil.showCardNo(current.getDefaultKhShow(), patCardTv);
        String optionText;
        if (!current.isOptionKh()) {
            optionText = "去绑卡";
        } else {
            optionText = "切换就诊卡";
        }
        patCardOptionTv.setText(optionText);


        // Cards starting with "0" or "1" show the in-hospital and fund-type rows and reset the
        // status to "0" (未住院). Any other card, or no card, hides both rows and leaves isInHos
        // unchanged.
        String optionKh = current.getOptionKh();
        if (!TextUtils.isEmpty(optionKh)) {
            if (optionKh.startsWith("0")||optionKh.startsWith("1")){
                rvIsInHos.setVisibility(View.VISIBLE);
                rvPersonType.setVisibility(View.VISIBLE);
                tvIsInHos.setText("未住院");
                isInHos="0";
            }else {
                rvIsInHos.setVisibility(View.GONE);
                rvPersonType.setVisibility(View.GONE);
            }
        }else {
            rvIsInHos.setVisibility(View.GONE);
            rvPersonType.setVisibility(View.GONE);
        }

        // The drug-person list depends on the patient id, so it is fetched again for every new
        // patient.
        loadDrugPersons();
        if (isSelf) {
            tvAddPerson.setVisibility(View.GONE);
            rcPersonInfo.setVisibility(View.GONE);
        } else {
            tvAddPerson.setVisibility(View.VISIBLE);
            rcPersonInfo.setVisibility(View.VISIBLE);
        }


        // An address chosen earlier is sent again with the new patient, so that expressAddrId
        // comes from a reply for this patient.
        if(expressAddr != null){
            if (prescriptionPresenter == null) {
                prescriptionPresenter = new PrescriptionTask(this);
            }
            showLoading();
            prescriptionPresenter.setParams(getPat(), expressAddr);
            prescriptionPresenter.doRequest();
        }
    }

    /**
     * Asks for the drug persons linked to the logged-in user and the current patient. The reply
     * replaces the shared list and selects its first entry.
     */
    public void loadDrugPersons() {
        if (drugPersonPresenter == null) {
            drugPersonPresenter = new DrugPersonListTask(this);
        }
        GetDrugPersonListReq req = drugPersonPresenter.getRequest();
        req.loginUserId = application.getUserPat().id;
        req.userCommonPatId = getPat().id;
        drugPersonPresenter.setListener(new DrugPersonListTask.DrugPersonListListener() {

            @Override
            public void onSuccess(Object result) {
                hideLoading();
                GetDrugPersonListRes respond = (GetDrugPersonListRes) result;
                if (respond.code == 0) {
                    ArrayList<GetDrugPersonListRes.DrugPerson> list = respond.list;
                    // A null list leaves the old entries in the list and only clears the
                    // selection. An empty list clears both, and the adapter is refreshed.
                    if (list != null) {
                        drugPersons.clear();
                        drugPersons.addAll(list);
                        if (drugPersons.size() > 0) {
                            // The first person is marked checked and selected, so a request for
                            // someone else has a drug person unless the list is empty.
                            GetDrugPersonListRes.DrugPerson drugPerson = drugPersons.get(0);
                            drugPerson.isChecked = true;
                            selectedDrugPerson = drugPersons.get(0);
                        } else {
                            selectedDrugPerson = null;
                        }
                        // The adapter is created on the first reply only; later replies reuse it
                        // and refresh it over the same list.
                        if (drugPersonAdapter == null) {
                            drugPersonAdapter = new DrugPersonAdapter(drugPersons, getResources(), MRoomHomePatActivity.this);
                            drugPersonAdapter.setOnDrugPersonClickListener(new DrugPersonAdapter.OnDrugPersonClickListener() {
                                @Override
                                public void onDrugPersonClick(GetDrugPersonListRes.DrugPerson person, int position) {
                                    // A tap sets the selection used on submit and tells the
                                    // adapter which row is now selected.
                                    selectedDrugPerson = person;
                                    selectedDrugPerson.isChecked = true;
                                    drugPersonAdapter.selectItem(position);
                                }
                            });
                            rcPersonInfo.setAdapter(drugPersonAdapter);
                        } else {
                            drugPersonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        selectedDrugPerson = null;
                    }

                } else {
                    ToastUtil.showToast(respond.msg);
                }
            }

            @Override
            public void onError(String errMsg) {
                hideLoading();
                ToastUtil.showToast(errMsg);
            }
        });
        drugPersonPresenter.doRequest();
        showLoading();
    }

    /**
     * Handles only card-change events of type 2. It copies the chosen record into the patient,
     * stores it back with setPat, and refreshes the card line and drug persons. Unlike
     * refreshPatInfo it leaves isInHos and the 未住院 label as they were.
     */
    @Override
    protected void onCardChange(CardChangeEvent event) {
        if (event.type != 2) return;
        IllPatRes oldPat = getPat();
        UserCommonPatRecord selectedRecord = getPatRecord(event.index);
        oldPat.updatePatRecord(selectedRecord);
        oldPat.setOptionKh(selectedRecord.compatRecord);
        setPat(oldPat);

        KeyboardUtil.showCardNo(oldPat.getOptionKh(), patCardTv);

        patCardOptionTv.setText("切换就诊卡");
        loadDrugPersons();
        //显示是否在院 ，和险种类型
        String optionKh = oldPat.getOptionKh();
        if (!TextUtils.isEmpty(optionKh)) {
            if (optionKh.startsWith("0")||optionKh.startsWith("1")){
                rvIsInHos.setVisibility(View.VISIBLE);
                rvPersonType.setVisibility(View.VISIBLE);
            }else {
                rvIsInHos.setVisibility(View.GONE);
                rvPersonType.setVisibility(View.GONE);
            }
        }else {
            rvIsInHos.setVisibility(View.GONE);
            rvPersonType.setVisibility(View.GONE);
        }
        if (isSelf) {
            tvAddPerson.setVisibility(View.GONE);
            rcPersonInfo.setVisibility(View.GONE);
        } else {
            tvAddPerson.setVisibility(View.VISIBLE);
            rcPersonInfo.setVisibility(View.VISIBLE);
        }
    }

    private void showBindCardDialog() {
        // The dialog is built once with its text and colours and reused on every later call.
        if (bindCardDialog == null) {
            bindCardDialog = new CommonDialog(this);
            bindCardDialog.setOnDialogBackListener(this);
            bindCardDialog.setMsg("提示", "该就诊人没有绑定医院帐号，无法使用该功能，请先绑定医院帐号", "取消", "绑定");
            bindCardDialog.setMsgGravity(Gravity.CENTER);
            bindCardDialog.setMsgColor(0xff666666);
            bindCardDialog.setBtnColors(0xff999999, 0xffff4859);
        }
        bindCardDialog.show();
    }

    @Override
    public void onDialogBack(int requestCode, int resultCode, String... datas) {
        // The dialog is dismissed for every reply; resultCode 1 stops there, and any other result
        // opens binding with mode "1".
        super.onDialogBack(requestCode, resultCode, datas);
        bindCardDialog.dismiss();
        if (resultCode == 1) return;
        ActivityNavigator.startActivity(BoundRestActivity.class, getPat(), "1", hosId);
    }

    @Override
    protected void onPatEvent(PatChangeEvent event) {
        // Only type 1 patient events switch the patient.
        if (event.type != 1) return;
        onPatChange(event.patientInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DrugPersonEvent event) {
        // Any DrugPersonEvent reloads the list, which again selects the first entry.
        loadDrugPersons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IllPatRes illPatRes) {
        // The incoming patient replaces the selection, and its card is cleared so refreshPatInfo
        // picks a "0"/"1" card again.
        selectedPat = illPatRes;
        selectedPat.setOptionKh("");

        refreshPatInfo();
    }

    @Override
    public void onPopupBack(int requestCode, int dataType, Object data) {
        // Request code 1116 carries picker results, and the data type says which list they came
        // from. Code 1011 carries the new card number from ChangeCardPopup. The base handler is
        // called in every case.
        if (requestCode == 1116) {
            if (dataType == 1114) {
                selectedPersonType = (GetDrugPersonTypeListRes.DrugPersonType) data;
                tvPersonType.setText(selectedPersonType.name);
            } else if (dataType == 1113) {
                // The in-hospital choice is copied into isInHos immediately, so the submit check
                // sees it even when isInHos was already set.
                selectedIsInHosType = (GetDrugPersonTypeListRes.DrugPersonType) data;
                isInHos = selectedIsInHosType.value;
                tvIsInHos.setText(selectedIsInHosType.name);
            }
        } else if (requestCode == 1011) {
            String newCardNo = (String) data;
            updateCardInfo(newCardNo);
        }
        super.onPopupBack(requestCode, dataType, data);
    }

    /**
     * Sends the hospital id, the currently selected card, the new card number and the patient id.
     * Loading is hidden when the 1012 reply reaches onRequestBack.
     */
    private void updateCardInfo(String newCardNo) {
        UpdateCardTask updateCardPresenter = new UpdateCardTask(this);
        IllPatRes current = getPat();
        updateCardPresenter.setCardInfo(hosId, current.getOptionKh(), newCardNo, current.patId);
        updateCardPresenter.doRequest();
        showLoading();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        // 1012 confirms the card update with a toast. 900 is the PrescriptionTask reply and stores
        // the id that home delivery needs. Loading is hidden after the switch for every request
        // code, then the base handler runs.
        switch (requestCode) {
            case 1012:
            DebugLog.log("CardUpdateManager");
            hideLoading();
            ToastUtil.showToast("修改医保卡成功，请继续！");
            break;
            case 900:
                ExpressRes expressRes = (ExpressRes) result;
                expressAddrId = expressRes.id;
                hideLoading();
                break;
        }
        hideLoading();
        super.onRequestBack(requestCode, result, msg, other);
    }
}
