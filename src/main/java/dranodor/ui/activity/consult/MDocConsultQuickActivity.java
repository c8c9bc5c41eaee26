/*
 * Collects a patient, a consultation text, an allergy answer, optional images and optional
 * questionnaire answers, then submits a consultation request whose target and pricing depend on
 * the consultType intent argument. onCreate reads the arguments, and initByConsultType sets the
 * title, price and fee and starts the coupon and department loads. A separate switch request
 * decides whether the questionnaire row is shown. EventBus delivers coupon results, patient
 * changes and questionnaire answers into shared fields such as feeCents, price, priceType, deptId,
 * patient and couponRes. submitConsult reads those fields into an IssuePresenter request, and
 * onRequestBack routes each reply, including the issue reply that leads to a details or payment
 * screen.
 */
package dranodor.ui.activity.consult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.baseui.utils.string.IntentActionParser;

import java.util.ArrayList;

import dranodor.R;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.DebugLog;
import modulebase.common.utils.ToastUtil;
import modulebase.net.manager.dept.DefaultDeptTask;
import modulebase.net.manager.base.BaseLoader;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.event.FinishEvent;
import modulebase.ui.event.PatChangeEvent;
import modulebase.ui.util.InputLimiter;

import dranodor.net.manager.consult.IssuePresenter;
import dranodor.net.disease.PneumoniaSwitchApi;
import dranodor.net.req.consult.ConsultIssueReq;
import dranodor.net.res.consult.ConsultInfo;
import dranodor.net.res.consult.DeptsConsultRes;
import dranodor.net.res.nurse.DiseaseQsSwitchRes;
import dranodor.ui.base.BaseVideoActivity;
import dranodor.ui.activity.nurse.PneumoniaActivity;
import dranodor.ui.dialog.consult.PriceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides hook methods of BaseVideoActivity (onClick, onViewClick, onRequestBack,
 * onInputChanged, onPatientSelected) and uses its inherited getImageUrls for attachment ids.
 */
public class MDocConsultQuickActivity extends BaseVideoActivity {
    private PneumoniaSwitchApi switchLoader;
    /**
     * Stays null until the switch request returns code 0; submitConsult requires questionnaire
     * answers only when this is non-null and its switch is "1".
     */
    private DiseaseQsSwitchRes.SwitchObj switchObj;
    private CouponListTask couponTask;
    /**
     * Set only by the CouponListRes bus event; its id is copied into the request and its
     * reductionMoney is shown on the coupon row.
     */
    private CouponListRes couponRes;
    private PriceDialog priceDialog;
    private String consultType;//1、3图文，2科室，4新型冠状病毒
    private TextView    consultTipsTv;//提示信息
    private TextView consultTagTv;   //科室或医生信息
    private LinearLayout patLayout;   //就诊人布局
    private TextView patTv;          //就诊人
    private LinearLayout illLayout;  //疾病布局
    private EditText     illEt;      //疾病输入内容
    private RelativeLayout priceLayout; //价格布局
    private TextView priceTv;        //价格
    private TextView tipsTv;
    private EditText msgEt;          //咨询内容
    private TextView picTipsTv,couponTv;         //图片提示内容,优惠券
    private IssuePresenter issuePresenter;
    private DefaultDeptTask deptLoader;
    /**
     * Payable amount in cents, sent to the coupon list request and to the coupon chooser; it stays
     * 0 when no fee argument or price is given.
     */
    private int feeCents;           //费用
    private String deptId;          //科室ID
    private String deptName;        //科室名
    private String docId;           //医生ID
    private String priceType;       //价格类型
    /**
     * Fee in yuan as text, derived from the cents part of arg1 for types 2 and 4, or taken from
     * the price dialog.
     */
    private String price;           //咨询费用
    private String subTitle;
    private IllPatRes patient;       //就诊人信息
    private View pneumoniaView,couponView;     //肺炎问卷控件,优惠券控件
    private TextView pneumoniaTitleTv, pneumoniaAnswersTv;    //肺炎问卷控件标题,内容
    private TextView confirmTv;//提交咨询
    private View lineView;//分隔线
    /**
     * Department code and name from arg3/arg4; when non-empty they override the department
     * returned in the 6200 reply.
     */
    private String oldDeptCode;
    private String oldDeptName;
    private String oldConsultContent;
    /**
     * Replaced as a whole by each questionnaire bus event, and passed back to PneumoniaActivity so
     * earlier answers are reopened.
     */
    ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaQuestions = new ArrayList<>();

    //过敏史
    private View allergyView, allergyLineView;
    private RadioButton hasAllergyRb;
    private RadioButton noAllergyRb;
    /**
     * Empty until a radio button is checked; "1" means an allergy history and "0" means none, and
     * buildConsultReq refuses to build while it is empty.
     */
    public String allergyFlag = "";//过敏史


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_quick, true);
        initPhotoView();
        setBarColor();
        initViews();
        // Must be read before initByConsultType; submitConsult and onRequestBack also branch on
        // this raw string.
        consultType = getStringArg("arg0");
        initByConsultType();
        msgEt.addTextChangedListener(new TextChangeListener());
        issuePresenter = new IssuePresenter(this);
        //账户就诊人信息
        showPatient(application.getUserPat().patRecord);
        // Registered before any request starts so that coupon, patient and questionnaire events
        // posted afterwards reach the onBack handlers; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        switchLoader = new PneumoniaSwitchApi(this);
        switchLoader.setListener(new PneumoniaSwitchApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                loadingSucceed();
                DiseaseQsSwitchRes resp = (DiseaseQsSwitchRes) obj;
                if (resp.code == 0) {
                    switchObj = resp.obj;
                    // Only the exact value "1" shows the row with the server title; any other
                    // value hides it.
                    if (switchObj.pneumoniaSwitch.equals("1")) {
                        pneumoniaView.setVisibility(View.VISIBLE);
                        pneumoniaTitleTv.setText(switchObj.pneumoniaTitle);
                    } else {
                        pneumoniaView.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtil.showToast(resp.msg);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                loadingSucceed();
                ToastUtil.showToast(msg);
            }
        });
        showLoading();
        switchLoader.doRequest();
    }

    public void initViews() {
        consultTipsTv=findViewById(R.id.consult_tips_tv);
        consultTagTv=findViewById(R.id.consult_tag_tv);
        patLayout = findViewById(R.id.consult_pat_ll);
        patTv = findViewById(R.id.consult_pat_tv);
        lineView = findViewById(R.id.consult_line_view);
        illLayout = findViewById(R.id.consult_ill_ll);
        illEt = findViewById(R.id.consult_ill_et);
        priceLayout = findViewById(R.id.consult_price_rl);
        priceTv = findViewById(R.id.consult_price_tv);
        tipsTv =  findViewById(R.id.tv_tips);
        msgEt = findViewById(R.id.consult_msg_et);
        patLayout.setOnClickListener(this);
        illLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        illLayout.setVisibility(View.GONE);
        picTipsTv = findViewById(R.id.tv_pic_txt);
        picTipsTv.setText("添加图片(选填)");


        pneumoniaView = findViewById(R.id.rv_qu);
        confirmTv = findViewById(R.id.tv_confirm22);
        confirmTv.setOnClickListener(this);
        pneumoniaView.setOnClickListener(this);
        pneumoniaTitleTv = findViewById(R.id.tv_qu);
        pneumoniaAnswersTv = findViewById(R.id.tv_qu_tips);
        couponView=findViewById(R.id.consult_coupon_rl);
        couponView.setOnClickListener(this);
        couponTv=findViewById(R.id.consult_coupon_tv);


        findViewById(R.id.consul_video_ll).setVisibility(View.GONE);


        //过敏史
        allergyView = findViewById(R.id.ll_allergy);
        allergyLineView = findViewById(R.id.view_allergy);
        hasAllergyRb = findViewById(R.id.rb_has);
        noAllergyRb = findViewById(R.id.rb_none);

        // Each listener sets the flag only when its own button becomes checked, so unchecking
        // never clears it and the flag always holds the last button checked.
        hasAllergyRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hasAllergyRb.isChecked()) {
                    allergyFlag = "1";
                }

            }
        });
        noAllergyRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (noAllergyRb.isChecked()) {
                    allergyFlag = "0";
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*初始化就诊人信息*/
    private void showPatient(IllPatRes pat) {
        // A null record (no default patient) leaves the row empty; submitting then asks for one.
        patient = pat;
        patTv.setText(patient == null ? "" : patient.commpatName + "  " + patient.getPatGender() + "   " + patient.getPatAge() + "岁");
    }

    private void initByConsultType() {
        // Unparsable or missing values become 0, which matches no case, so no title, price or
        // department setup happens for them.
        int type = IntentActionParser.parseInt(consultType, 0);

        switch (type) {
            case 1://图文使用
            // Types 1 and 3 share this setup; they differ only in submitConsult, where type 3 also
            // marks the request isPay "0".
            case 3:
                setBarTvText(1,"图文咨询");
                consultTipsTv.setText("请务必保证填写资料的真实、详细.\n医生会在24小时内回复您，否则将为您退款。");
                docId = getStringArg("arg1");
                String doctor =getStringArg("arg2");
                consultTagTv.setText(doctor);
                // The doctor flow hides the price row; the fee comes from arg3 instead.
                findViewById(R.id.consult_price_rl).setVisibility(View.GONE);
                String departFee = getStringArg("arg3");
                if (!TextUtils.isEmpty(departFee)) {
                    // arg3 is in yuan and is rounded to whole cents, e.g. "12.5" gives 1250.
                    feeCents = (int) Math.round(Double.parseDouble(departFee) * 100);
                }
                // Runs after feeCents is set so that the coupon list is requested for the right
                // amount.
                requestCoupons();
                break;
            case 2://科室使用
                setBarTvText(1,"科室咨询");
                String priceInfo = getStringArg("arg1");
                if (!TextUtils.isEmpty(priceInfo) && priceInfo.contains("&")) {
                    String[] array = priceInfo.split("&");
                    priceType = array[0];
                    price = String.valueOf(IntentActionParser.getDouble(array[1])/ 100);
                }
                oldConsultContent = getStringArg("arg2");//历史咨询
                oldDeptCode = getStringArg("arg3");//科室代码
                oldDeptName = getStringArg("arg4");//科室名称
                DebugLog.log("mOldConsultContent ",oldConsultContent);
                DebugLog.log("mOldDepartmentCode ",oldDeptCode);
                DebugLog.log("mOldDepartmentName ",oldDeptName);
                consultTipsTv.setText("请务必保证填写资料的真实、详细；该科室的医生会根据您的情况安排适合的医生回答。");

                // priceType "1" hides the price row. "2" shows a fixed price and loads coupons.
                // "3" keeps the row clickable so the amount is chosen in PriceDialog.
                if ("1".equals(priceType)) {
                    findViewById(R.id.consult_price_rl).setVisibility(View.GONE);
                }
                if ("2".equals(priceType)) {//标价
                    findViewById(R.id.consult_price_rl).setVisibility(View.VISIBLE);
                    priceTv.setText(price + "元");
                    if (!TextUtils.isEmpty(price)) {
                        feeCents = (int) Math.round(Double.parseDouble(price) * 100);
                    }
                    requestCoupons();
                }
                if ("3".equals(priceType)) {//不标价
                    findViewById(R.id.consult_price_rl).setOnClickListener(this);
                }

                if (deptLoader == null) {
                    deptLoader = new DefaultDeptTask(this);
                }
                // Prefills the message box with earlier consultation text when there is any.
                if (!TextUtils.isEmpty(oldConsultContent)) {
                    msgEt.setText(oldConsultContent);//历史聊天信息
                }
                // Department loading is started here; onRequestBack's 6200 branch later parses an
                // "id,name" string into deptId and deptName.
                deptLoader.load();
                loadDepartments();
                break;
            case 4:
                //科室使用
                tipsTv.setVisibility(View.VISIBLE);
                setBarTvText(1, "新型冠状病毒咨询");
                String priceInfo1 = getStringArg("arg1");
                if (!TextUtils.isEmpty(priceInfo1) && priceInfo1.contains("&")) {
                    String[] array1 = priceInfo1.split("&");
                    priceType = array1[0];
                    price = String.valueOf(IntentActionParser.getDouble(array1[1]) / 100);
                }
                oldConsultContent = getStringArg("arg2");//历史咨询
                oldDeptCode = getStringArg("arg3");//科室代码
                oldDeptName = getStringArg("arg4");//科室名称
                subTitle = getStringArg("arg5");
                setBarTvText(1, subTitle);
                DebugLog.log("mOldConsultContent ", oldConsultContent);
                DebugLog.log("mOldDepartmentCode ", oldDeptCode);
                DebugLog.log("mOldDepartmentName ", oldDeptName);
                consultTipsTv.setText("请务必保证填写资料的真实、详细；该科室的医生会根据您的情况安排适合的医生回答。");
                if ("1".equals(priceType) || "4".equals(consultType)) {
                    findViewById(R.id.consult_price_rl).setVisibility(View.GONE);
                }
                if ("2".equals(priceType)) {//标价
                    findViewById(R.id.consult_price_rl).setVisibility(View.VISIBLE);
                    priceTv.setText(price + "元");
                    if (!TextUtils.isEmpty(price)) {
                        feeCents = (int) Math.round(Double.parseDouble(price) * 100);
                    }
                    requestCoupons();
                }
                if ("3".equals(priceType)) {//不标价
                    findViewById(R.id.consult_price_rl).setOnClickListener(this);
                }
                // This type always shows the department row with a fixed department name and loads
                // the department by that same name.
                findViewById(R.id.ll_consult).setVisibility(View.VISIBLE);
                consultTagTv.setText("呼吸与危重症医学科");
                consultTagTv.setVisibility(View.VISIBLE);
                if (deptLoader == null) {
                    deptLoader = new DefaultDeptTask(this);
                }
                if (!TextUtils.isEmpty(oldConsultContent)) {
                    msgEt.setText(oldConsultContent);//历史聊天信息
                }
                deptLoader.load("呼吸与危重症医学科");
                loadDepartments();
                break;
        }
    }

    /**
     * Builds a new task on each call, so a call after a new price choice requests coupons for the
     * updated feeCents.
     */
    public void requestCoupons() {
        couponTask = new CouponListTask(this);
        couponTask.setPayMoney(feeCents + "");
        couponTask.doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CouponListRes res) {
        couponRes = res;
        // Integer division drops fractions of a yuan; for example, a reductionMoney of 1250 is
        // shown as "-￥12".
        int money = couponRes.reductionMoney / 100;
        couponTv.setText("-￥"+money);
    }

    @Override
    protected void initData() {

    }

    protected void loadDepartments() {
        deptLoader.doRequest();
    }

    /**
     * Checks run in this order: common fields, coupon, questionnaire, then type-specific rules.
     * Any failure shows a toast and returns before doRequest and showLoading.
     */
    protected void submitConsult() {
        ConsultIssueReq req = buildConsultReq();
        if (req == null) {
            return;
        }

        if (couponRes != null) {
            req.couponId = couponRes.id;
        }

        // When the switch is on, at least one returned answer is required, and only answers of
        // type "radio" are attached to the request.
        if (switchObj != null && switchObj.pneumoniaSwitch.equals("1")) {//肺炎问卷
            if (pneumoniaQuestions.size() == 0) {
                ToastUtil.showToast("请填写" + switchObj.pneumoniaTitle);
                return;
            } else {
                ArrayList<PneumoniaRes.PneumoniaQuestion> answers = new ArrayList<>();
                for (int i = 0; i < pneumoniaQuestions.size(); i++) {
                    PneumoniaRes.PneumoniaQuestion question = pneumoniaQuestions.get(i);
                    if (TextUtils.equals("radio", question.getAnswerType())) {
                        answers.add(question);
                    }
                }
                req.pneumoniaAnswers = answers;
            }
        }

        // Unless a case returns early, every type reaches doRequest() and showLoading() below. Types
        // 2 and 4 only stage the request and price for that call.
        int type = IntentActionParser.parseInt(consultType, 0);
        switch (type) {
            case 1:
                req.docId = docId;
                issuePresenter.submit(req);
                break;
            case 2:
                req.deptId = deptId;
                // Types 2 and 4 stage the request with setRequest, whereas types 1 and 3 call
                // submit. A missing reward amount for priceType "3" returns after staging but
                // before the request is sent.
                issuePresenter.setRequest(req);

                double currFee = IntentActionParser.getDouble(price);
                if ("3".equals(priceType) && currFee <= 0) {
                    ToastUtil.showToast("请选择悬赏金额");
                    return;
                }
                if ("2".equals(priceType) || "3".equals(priceType)) {
                    issuePresenter.setPrice(price);
                }
                break;
            case 3:
                // Type 3 differs from type 1 only in this flag.
                req.isPay = "0";
                req.docId = docId;
                issuePresenter.submit(req);
                break;
            case 4:
                req.deptId = deptId;
                issuePresenter.setRequest(req);
                //是否免费
                issuePresenter.setPrice("0");
                double fee = IntentActionParser.getDouble(price);

                if ("3".equals(priceType) && fee <= 0) {
                    ToastUtil.showToast("请选择悬赏金额");
                    return;
                }
                if ("2".equals(priceType) || "3".equals(priceType)) {
                    issuePresenter.setPrice(price);
                }
                // A parsed fee of exactly 0, for example from arg1 "2&0", also marks the request
                // as not paid.
                if (fee == 0) {
                    req.isPay = "0";
                }
                break;
        }
        issuePresenter.doRequest();
        showLoading();
    }

    /*通用参数*/
    private ConsultIssueReq buildConsultReq() {
        ConsultIssueReq req = new ConsultIssueReq();
        if (patient == null) {
            ToastUtil.showToast("请选择就诊人");
            return null;
        }
        req.consulterName = patient.commpatName;
        req.consulterMobile = patient.commpatMobile;
        req.consulterIdcard = patient.commpatIdcard;

        // The illness row is hidden in initViews and its click does nothing, so this field is
        // normally empty and illnessName is left unset.
        String illName = illEt.getText().toString();
        if (!TextUtils.isEmpty(illName)) {
            req.illnessName = illName;
        }

        String content = msgEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请填写疾病信息");
            return null;
        }
        req.consultContent = content;

        ArrayList<String> attachIds = getImageUrls();
        if (attachIds != null) {
            req.attaIdList = attachIds;
        }
        //过敏史
        if (TextUtils.isEmpty(allergyFlag)) {
            ToastUtil.showToast("请选择有无过敏史");
            return null;
        }
        req.allergyFlag=allergyFlag;

        // Logs the finished request as JSON before returning it.
        DebugLog.log("req  ",new Gson().toJson(req));


        return req;
    }

    @Override
    protected void onLoaderInit(BaseLoader loader) {
        loader.load();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.consult_coupon_rl) {
            // Passes the current fee in cents to the coupon chooser as its only argument; a
            // CouponListRes posted on the bus is received by onBack.
            ActivityNavigator.startActivity(ChooseCouponActivity.class, new String[]{"" + feeCents});
        } else if (id == R.id.consult_pat_ll) {// 就诊人
            InputLimiter.hideKeyboard(msgEt);
            selectPatient();
        } else if (id == R.id.tv_confirm22) {// 提交咨询
            submitConsult();
        } else if (id == R.id.consult_ill_ll) {// 就诊病症
            // Clicks on the illness row are deliberately ignored.
            return;
        } else if (id == R.id.consult_price_rl) {// 价格
            // The dialog is created once on first use and reused afterwards, keeping a single
            // PriceSelectListener.
            if (priceDialog == null) {
                priceDialog = new PriceDialog(this);
                priceDialog.setListener(new PriceSelectListener());
            }
            priceDialog.show(Gravity.BOTTOM);
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        hideLoading();
        switch (what) {
            case 6200:
                if (result == null) {
                    loadingFailed();
                    break;
                }
                String data = (String) result;
                if (TextUtils.isEmpty(data)) {
                    loadingFailed();
                } else {
                    // The reply must split into exactly two parts, "id,name"; anything else marks
                    // loading as failed. Non-empty oldDeptName and oldDeptCode then override the
                    // loaded values before the label is set.
                    String[] deptInfo = data.split(",");
                    if (deptInfo.length != 2) {
                        loadingFailed();
                    } else {
                        deptId = deptInfo[0];
                        deptName = deptInfo[1];
                        if (!TextUtils.isEmpty(oldDeptName)){
                            consultTagTv.setText(oldDeptName);
                            deptName=oldDeptName;
                        }
                        if (!TextUtils.isEmpty(oldDeptCode)) {
                            deptId = oldDeptCode;
                        }

                        consultTagTv.setText(deptName);
                    }
                }
                break;

            case 126:
                DeptsConsultRes res = (DeptsConsultRes) result;
                ConsultInfo consult = res.consultInfo;
                // A payFee of 0 opens the details screen with pay type "3" for type 1, "5" for
                // type 2, and an empty string otherwise. A non-zero fee opens the payment screen,
                // with type 3 sent as "1", together with the id, fee and wait seconds.
                int fee = consult.payFee;
                int waitTimes = res.payWaitSeconds;
                FinishEvent finishEvent = new FinishEvent();
                finishEvent.type = 8;
                // A FinishEvent of type 8 is posted before this screen navigates away and
                // finishes.
                EventBus.getDefault().post(finishEvent);

                if (fee == 0) {
                    Class<?> consultDetails = application.getActivityClass("BriroLinDetailsActivity");
                    String consultPayType = "";
                    if (consultType.equals("1")) {
                        consultPayType = "3";
                    }
                    if (consultType.equals("2")) {
                        consultPayType = "5";
                    }
                    ActivityNavigator.startActivity(consultDetails, consult.id, consultPayType);
                    finish();
                } else {
                    ActivityNavigator.startActivity(application.getActivityClass("PayConsultActivity"),
                            new String[]{"3".equals(consultType) ? "1": consultType, consult.id, fee + "", waitTimes + ""});
                    finish();
                }

                break;

            case 9021:
                hideLoading();
                  // The coupon row is shown only when the returned list is non-null and non-empty.
                  ArrayList<Object> coupons = (ArrayList<Object>) result;
                  if (coupons!=null && coupons.size()>0){
                      couponView.setVisibility(View.VISIBLE);
                  }else{
                      couponView.setVisibility(View.GONE);
                  }
                break;
            case 9022:
                hideLoading();
                break;

            default:
                loadingFailed();
                break;
        }
        // The superclass also sees every reply, after this class's handling.
        super.onRequestBack(what, result, msg, other);

    }

    @Override
    protected void onInputChanged(CharSequence s, int start, int before, int count) {
        // The toast fires only when the length becomes exactly 500; a paste that jumps past 500
        // skips it.
        if (s.length()==500){
            ToastUtil.showToast("输入内容500以内");
        }
    }

    @Override
    protected void onPatientSelected(IllPatRes patient) {
        showPatient(patient);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChangeEvent event) {

        // Ignores patient events aimed at other screens. Type 8 resets the patient to the account
        // default, and any other type uses the patient carried by the event.
        if (!event.isTarget(getClass().getName())){
            return;
        }
        if (event.type != 8) {
            showPatient(event.patientInfo);
        } else {
            showPatient(application.getUserPat().patRecord);
        }
    }

    @Override
    protected void onViewClick(int id) {
        super.onViewClick(id);
        if (id == R.id.rv_qu) {
            // Sends the current answers so the questionnaire screen can start from them.
            ActivityNavigator.startActivity(PneumoniaActivity.class, pneumoniaQuestions);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaQuestion) {
        // Copies the answers into the existing list rather than replacing the reference, because
        // that list object is the one passed to PneumoniaActivity. The summary holds one "title
        // answer" line per radio answer and is shown even when empty.
        pneumoniaQuestions.clear();
        pneumoniaQuestions.addAll(pneumoniaQuestion);
        String summary = "";
        for (int i = 0; i < pneumoniaQuestions.size(); i++) {
            PneumoniaRes.PneumoniaQuestion question = pneumoniaQuestions.get(i);
            if (question.getAnswerType().equals("radio")) {
                summary = summary + question.getTitle() + "    " + question.getAnswer() + "\r\n";
            }
        }
        pneumoniaAnswersTv.setText(summary);
        pneumoniaAnswersTv.setVisibility(View.VISIBLE);
    }


    /**
     * Receives the amount chosen in the price dialog. Strips the 元 suffix, for example "20元"
     * becomes "20" and feeCents 2000, and then reloads coupons for that fee. The int cast drops
     * any fraction of a cent.
     */
    class PriceSelectListener implements PriceDialog.Listener {
        @Override
        public void onPriceSelected(String price) {
            MDocConsultQuickActivity.this.price = price.replace("元", "");
            priceTv.setText(MDocConsultQuickActivity.this.price + "元");
            feeCents = (int) (Double.parseDouble(MDocConsultQuickActivity.this.price) * 100);
            requestCoupons();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus no longer delivers events to this
        // finished screen.
        EventBus.getDefault().unregister(this);
    }
}
