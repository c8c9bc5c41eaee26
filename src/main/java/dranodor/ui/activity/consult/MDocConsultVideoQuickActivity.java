/*
 * Collects a patient, illness name, preferred time, message, allergy answer, optional coupon and
 * optional questionnaire answers for a video consultation with one doctor, then submits them.
 * onCreate reads the launch arguments, shows the user's own patient record, and starts the coupon
 * query and the questionnaire switch query. The EventBus subscribers store the chosen coupon, the
 * changed patient and the questionnaire answers in fields that submit later reads. submit checks
 * camera and microphone permission, builds the request, and sends it through the presenter. Reply
 * 600 in onRequestBack then opens either the details page or the payment page and closes this
 * screen.
 */
package dranodor.ui.activity.consult;

import android.content.pm.PackageManager;
import android.os.Build;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.DebugLog;
import modulebase.common.utils.ToastUtil;
import modulebase.net.manager.base.BaseLoader;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.event.FinishEvent;
import modulebase.ui.event.PatChangeEvent;
import modulebase.ui.util.InputLimiter;
import modulebase.ui.view.popup.PermissionTipsPopup;

import dranodor.R;
import dranodor.net.manager.consult.ConsultAddPresenter;
import dranodor.net.disease.PneumoniaSwitchApi;
import dranodor.net.req.consult.ConsultAddVideoReq;
import dranodor.net.res.consult.ConsultInfo;
import dranodor.net.res.consult.DeptsConsultRes;
import dranodor.net.res.nurse.DiseaseQsSwitchRes;
import dranodor.ui.base.BaseVideoActivity;
import dranodor.ui.activity.nurse.PneumoniaActivity;
import dranodor.ui.fragment.consult.ConsultTypeFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频咨询提交
 */
public class MDocConsultVideoQuickActivity extends BaseVideoActivity {

    private TextView consultTipsTv;//咨询提示tv

    private TextView tagTv;//标签tv
    private LinearLayout patLayout;
    private TextView patTv;
    private LinearLayout illLayout;
    private EditText illEt;
    private EditText dateEt;
    private RelativeLayout priceLayout;
    private TextView priceTv;
    private EditText msgEt;

    private ConsultAddPresenter consultAddPresenter;
    private CouponListTask couponTask;
    private IllPatRes selectedPat;

    private String docId;//医生id
    private String deptTag;
    /**
     * Price in cents, set once in onCreate. It is passed as a string both to the coupon query and
     * to ChooseCouponActivity.
     */
    private int feeCents;

    /**
     * Set only by onBack(CouponListRes). While it is null, submit sends no couponId.
     */
    private CouponListRes selectedCoupon;
    private View couponRow;
    private TextView couponText;

    /**
     * Stays null until the switch query succeeds with code 0, and submit skips the questionnaire
     * check while it is null.
     */
    private DiseaseQsSwitchRes.SwitchObj switchObj;
    private PneumoniaSwitchApi switchRequest;
    private View pneumoniaRow;
    private TextView pneumoniaTitleTv;
    /**
     * onBack(ArrayList) replaces the whole contents. The same list instance is passed to
     * PneumoniaActivity when its row is tapped.
     */
    ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaQuestions = new ArrayList<>();
    private TextView quTipsTv;
    private RadioButton hasAllergyRadio;
    private RadioButton noAllergyRadio;
    /**
     * Stays empty until one of the two radio buttons is checked, and buildRequest refuses to
     * continue while it is empty.
     */
    public String allergyFlag = "";//过敏史 1有 0无

    /**
     * When true, the request carries isPay "0".
     */
    private boolean payExempt;//是否免支付

    private View confirmView;
    /**
     * The entries are in this order so that grantResults[0] in onRequestPermissionsResult refers
     * to CAMERA.
     */
    private String[] cameraPermissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_quick_video);
        initTitleBar();
        initData();
        setBarTvText(1, "视频咨询");
        setBarTvText(2, "");
        // initViews has to run before any later step that touches a view field, such as msgEt for
        // the listener and patTv inside showPatInfo.
        initViews();
        docId = getStringArg("arg0");
        deptTag = getStringArg("arg1");
        String feeStr = getStringArg("arg3");
        if (!TextUtils.isEmpty(feeStr)) {//费用转换
            // Converts the yuan amount in arg3 to cents, e.g. "12.5" becomes 1250. Rounding keeps
            // "19.99" at 1999, and feeCents stays 0 when arg3 is empty.
            feeCents = (int) Math.round(Double.parseDouble(feeStr) * 100);
        }
        // Only the exact string "true" exempts payment. A missing or differently cased value
        // leaves payExempt false.
        payExempt = "true".equals(getStringArg("arg2"));
        msgEt.addTextChangedListener(new TextChangeListener());
        consultAddPresenter = new ConsultAddPresenter(this);
        // The default patient is the logged-in user's own record. A null record leaves selectedPat
        // null, and submit then asks the user to choose a patient.
        showPatInfo(application.getUserPat().patRecord);
        tagTv.setText(deptTag);
        consultTipsTv.setText("请务必保证填写资料的真实、详细；医生会在24小时内为您安排时间，否则将为您退款。");
        // Registration is needed before the coupon, patient and questionnaire events can arrive.
        // It is undone in onDestroy.
        EventBus.getDefault().register(this);
        // Must run after feeCents is set, because the coupon query is priced with it. The reply
        // arrives as event 9021 in onRequestBack.
        requestCoupons();
        // The switch reply decides whether the questionnaire row is shown, and with it whether
        // submit requires answers.
        switchRequest = new PneumoniaSwitchApi(this);
        switchRequest.setListener(new PneumoniaSwitchApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DiseaseQsSwitchRes res = (DiseaseQsSwitchRes) obj;
                if (res.code == 0) {
                    switchObj = res.obj;
                    // Only the value "1" turns the questionnaire on. Any other value hides the
                    // row, but switchObj is still kept.
                    if (switchObj.pneumoniaSwitch.equals("1")) {
                        pneumoniaRow.setVisibility(View.VISIBLE);
                        pneumoniaTitleTv.setText(switchObj.pneumoniaTitle);
                    } else {
                        pneumoniaRow.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(res.msg);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        // Both callbacks call hideLoading, so the indicator is cleared on success and on error.
        showLoading();
        switchRequest.doRequest();
    }


    @Override
    protected void setupEditFilters() {
        InputLimiter.limitInput(illEt);
        InputLimiter.limitInput(msgEt);
    }


    /**
     * Sends the fee as a decimal string of cents, for example 1250 becomes "1250". The result
     * comes back through onRequestBack with code 9021.
     */
    public void requestCoupons() {
        couponTask = new CouponListTask(this);
        couponTask.setPayMoney("" + feeCents);
        couponTask.doRequest();
    }

    public void initViews() {
        consultTipsTv = findViewById(R.id.consult_tips_tv);
        tagTv = findViewById(R.id.consult_tag_tv);
        patLayout = findViewById(R.id.consult_pat_ll);
        patTv = findViewById(R.id.consult_pat_tv);
        illLayout = findViewById(R.id.consult_ill_ll);
        illEt = findViewById(R.id.consult_ill_et);
        priceLayout = findViewById(R.id.consult_price_rl);
        priceTv = findViewById(R.id.consult_price_tv);
        msgEt = findViewById(R.id.consult_msg_et);
        dateEt = findViewById(R.id.video_date_et);
        patLayout.setOnClickListener(this);
        illLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        pneumoniaRow = findViewById(R.id.rv_qu);
        pneumoniaRow.setOnClickListener(this);
        pneumoniaTitleTv = findViewById(R.id.tv_qu);
        quTipsTv = findViewById(R.id.tv_qu_tips);
        confirmView = findViewById(R.id.tv_confirm22);
        confirmView.setOnClickListener(this);
        // The price row is always hidden right after it gets its click listener, so its onClick
        // path can't be reached from the screen.
        findViewById(R.id.consult_price_rl).setVisibility(View.GONE);
        couponRow = findViewById(R.id.consult_coupon_rl);
        couponRow.setOnClickListener(this);
        couponText = findViewById(R.id.consult_coupon_tv);
        hasAllergyRadio = findViewById(R.id.rb_has);
        noAllergyRadio = findViewById(R.id.rb_none);
        // Each listener writes the flag only when its own button becomes checked and ignores
        // unchecking. The flag therefore holds the value of whichever button was checked most
        // recently.
        hasAllergyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hasAllergyRadio.isChecked()) {
                    allergyFlag = "1";
                }
            }
        });
        noAllergyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (noAllergyRadio.isChecked()) {
                    allergyFlag = "0";
                }
            }
        });
    }

    /**
     * reductionMoney is in cents, and integer division drops the remainder, so 1250 shows "-￥12".
     * Receiving a coupon also makes it the one attached at submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CouponListRes res) {
        selectedCoupon = res;
        int value = selectedCoupon.reductionMoney / 100;
        couponText.setText("-￥" + value);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null patient clears the text and sets selectedPat to null, which makes buildRequest stop
     * with the "choose a patient" toast.
     */
    private void showPatInfo(IllPatRes pat) {
        selectedPat = pat;
        patTv.setText(pat == null ? "" : pat.commpatName + "  " + pat.getPatGender() + "   " + pat.getPatAge() + "岁");
    }

    /**
     * requestCode is not checked, so any permission result shown to this activity produces one of
     * these two outcomes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry decides the message; with cameraPermissions that is CAMERA.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            DebugLog.log("权限log", "授权了");
        } else {
            ToastUtil.showToast("请开启相机，麦克风权限,否则视频功能有可能不可用");
        }
    }

    /**
     * Event type 10411 starts the camera and audio permission request with code 321, and the
     * answer comes back in onRequestPermissionsResult. Every other event type goes to the base
     * class.
     */
    @Override
    public void onPopupBack(int eventType, int what, Object obj) {
        if (eventType == 10411) {
            //请求相机，录音权限
            ActivityCompat.requestPermissions(this, cameraPermissions, 321);
        } else {
            super.onPopupBack(eventType, what, obj);
        }
    }

    /**
     * Checks run in this order: device permissions, then patient and allergy inside buildRequest,
     * then questionnaire answers. The first check that fails shows a message and stops.
     */
    protected void submit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
            int audioPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
            // If either permission is missing, the popup is shown and nothing is sent. The user
            // has to tap confirm again after granting.
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || audioPermission != PackageManager.PERMISSION_GRANTED) {
                PermissionTipsPopup tipsPopup = new PermissionTipsPopup(this);
                tipsPopup.setOnPopupBackListener(this);
                tipsPopup.setDesc("系统检测到您还未开启摄像头和麦克风权限，如不开启，将影响视频咨询功能的使用，请问是否开启？");
                tipsPopup.showLocation(Gravity.CENTER);
                return;
            }
        }
        //初始化请求参数
        ConsultAddVideoReq req = buildRequest();
        if (req == null) {
            return;
        }
        if (selectedCoupon != null) {
            req.couponId = selectedCoupon.id;
        }
        // While the questionnaire is on, an empty answer list blocks submission. Only radio-type
        // answers are sent, so 3 stored answers with 2 radios send 2.
        if (switchObj != null && switchObj.pneumoniaSwitch.equals("1")) {
            if (pneumoniaQuestions.size() == 0) {
                ToastUtil.showToast("请填写" + switchObj.pneumoniaTitle);
                return;
            }
            ArrayList<PneumoniaRes.PneumoniaQuestion> questions = new ArrayList<>();
            for (int i = 0; i < pneumoniaQuestions.size(); i++) {
                PneumoniaRes.PneumoniaQuestion question = pneumoniaQuestions.get(i);
                if (TextUtils.equals(question.getAnswerType(), "radio")) {//只传入radio选项
                    questions.add(question);
                }
            }
            req.pneumoniaAnswers = questions;
        }
        req.docId = docId;
        if (payExempt) {
            req.isPay = "0";
        }
        showLoading();
        consultAddPresenter.setData(req);
        consultAddPresenter.doRequest();
    }

    /**
     * 拼装请求参数
     */
    private ConsultAddVideoReq buildRequest() {
        // The request object is created before the patient check, but it is dropped whenever this
        // method returns null.
        ConsultAddVideoReq req = new ConsultAddVideoReq();
        if (selectedPat == null) {
            ToastUtil.showToast("请选择就诊人");
            return null;
        }
        req.consulterName = selectedPat.commpatName;
        req.consulterMobile = selectedPat.commpatMobile;
        req.consulterIdcard = selectedPat.commpatIdcard;
        // hopeTime is always copied, even when empty. illnessName and consultContent are set only
        // when their text is non-empty.
        req.hopeTime = dateEt.getText().toString();
        String illName = illEt.getText().toString();
        if (!TextUtils.isEmpty(illName)) {
            req.illnessName = illName;
        }
        String consultContent = msgEt.getText().toString();
        if (!TextUtils.isEmpty(consultContent)) {
            req.consultContent = consultContent;
        }
        // getImageUrls comes from the base class. A null result leaves attaIdList unset.
        ArrayList<String> attas = getImageUrls();
        if (attas != null) {
            req.attaIdList = attas;
        }
        // Allergy is checked after the patient, so a missing patient is reported first.
        if (TextUtils.isEmpty(allergyFlag)) {
            ToastUtil.showToast("请选择有无过敏史");
            return null;
        }
        req.allergyFlag = allergyFlag;
        return req;
    }

    @Override
    protected void onLoaderInit(BaseLoader baseLoader) {
        // The loader starts as soon as it is handed over.
        baseLoader.load();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click. The ill-name row then does nothing here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.consult_coupon_rl) {//选择优惠券
            ActivityNavigator.startActivity(ChooseCouponActivity.class, feeCents + "");
        } else if (id == R.id.tv_confirm22) {//视频提交
            submit();
        } else if (id == R.id.consult_pat_ll) {//就诊人选择
            InputLimiter.hideKeyboard(msgEt);
            selectPatient();
        } else if (id == R.id.consult_ill_ll) {
            //病症选择 暂无
        } else if (id == R.id.rv_qu) {//qu
            // Passes the current answer list so the questionnaire screen can show earlier answers.
            // The edited list returns through onBack(ArrayList).
            ActivityNavigator.startActivity(PneumoniaActivity.class, pneumoniaQuestions);
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // hideLoading runs for every reply code, and super.onRequestBack always runs after the
        // switch.
        hideLoading();
        switch (what) {
            case 9021: {//优惠券请求
                hideLoading();
                ArrayList<CouponListRes> coupons = (ArrayList<CouponListRes>) result;
                // The coupon row is shown only when at least one coupon came back. A null or empty
                // list hides it.
                if (coupons != null && coupons.size() > 0) {
                    couponRow.setVisibility(View.VISIBLE);
                } else {
                    couponRow.setVisibility(View.GONE);
                }
                break;
            }
            case 600: {//请求成功跳转支付页面
                DeptsConsultRes res = (DeptsConsultRes) result;
                ConsultInfo info = res.consultInfo;
                //支付费用Cent
                Integer showFee = info.payFee;
                // A null payFee counts as free, so the consultation goes straight to the details
                // page.
                int payFee = showFee != null ? showFee : 0;
                int payWaitSeconds = res.payWaitSeconds;
                FinishEvent finishEvent = new FinishEvent();
                finishEvent.addClasses(ConsultTypeFrag.class);
                finishEvent.type = 8;
                // The FinishEvent of type 8 naming ConsultTypeFrag is posted before this screen
                // navigates away.
                EventBus.getDefault().post(finishEvent);
                if (payFee == 0) {//无需支付
                    //跳转到咨询详情
                    ActivityNavigator.startActivity(application.getActivityClass("BriroLinDetailsVideoActivity"), info.id);
                    finish();
                } else {//待支付
                    // The arguments passed to the payment page are "4", the consultation id, the
                    // fee in cents as a string, and the wait seconds as a string, for example "4",
                    // id, "1250", "900".
                    ActivityNavigator.startActivity(application.getActivityClass("PayConsultActivity"), "4", info.id, payFee + "", payWaitSeconds + "");
                    finish();
                }
                break;
            }
            case 9022: {
                hideLoading();
                break;
            }
        }
        super.onRequestBack(what, result, msg, other);
    }

    @Override
    protected void onInputChanged(CharSequence s, int start, int before, int count) {
        // The warning fires only when the length lands on exactly 500, and it fires again on every
        // later change that returns to 500.
        if (s.length() == 500) {//字数限制
            ToastUtil.showToast("输入内容500以内");
        }
    }

    @Override
    protected void onPatientSelected(IllPatRes patient) {
        // A patient picked through the base class selection replaces the current one, the same way
        // an edit event does.
        showPatInfo(patient);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChangeEvent event) {
        // Patient events aimed at other screens are ignored. The class name has to match this
        // activity's runtime class.
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        IllPatRes patient = event.patientInfo;
        // Type 8 falls back to the user's own record. Any other type applies the edited patient.
        if (event.type != 8) {//编辑
            showPatInfo(patient);
        } else {//默认展示本人
            showPatInfo(application.getUserPat().patRecord);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration comes after super.onDestroy, so subscribers stay active until the
        // activity is fully torn down.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrayList<PneumoniaRes.PneumoniaQuestion> questions) {
        // Clearing and refilling keeps the same list instance that is passed to PneumoniaActivity.
        pneumoniaQuestions.clear();
        pneumoniaQuestions.addAll(questions);
        String tip = "";
        for (int i = 0; i < pneumoniaQuestions.size(); i++) {
            PneumoniaRes.PneumoniaQuestion q = pneumoniaQuestions.get(i);
            if (q.getAnswerType().equals("radio")) {
                // Each radio answer becomes one line made of the title, four spaces, the answer
                // and "\r\n". Other answer types are stored but are not shown.
                tip = tip + q.getTitle() + "    " + q.getAnswer() + "\r\n";
            }
        }
        quTipsTv.setText(tip);
        // The tips view is made visible on every update, even when no radio answers produced any
        // text.
        quTipsTv.setVisibility(View.VISIBLE);
    }
}
