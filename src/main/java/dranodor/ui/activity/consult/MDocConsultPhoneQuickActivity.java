/*
 * Collects a phone consultation request for one doctor and submits it. onCreate reads the doctor
 * id, tag text, no-pay flag and fee in yuan from the launch arguments, binds the views, loads
 * coupons and asks the server whether a pneumonia questionnaire must be filled. EventBus
 * subscribers write the chosen coupon, the patient and the questionnaire answers into fields that
 * submit later reads when it builds a ConsultAddVideoReq. onRequestBack handles the created
 * consult: it opens a details screen when nothing is owed and a payment screen otherwise, closing
 * this screen in both cases.
 */
package dranodor.ui.activity.consult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.manager.base.BaseLoader;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.event.FinishEvent;
import modulebase.ui.event.PatChangeEvent;
import modulebase.ui.util.InputLimiter;

import dranodor.R;
import dranodor.ui.base.BaseVideoActivity;
import dranodor.net.disease.PneumoniaSwitchApi;
import dranodor.net.manager.consult.ConsultAddTask;
import dranodor.net.req.consult.ConsultAddVideoReq;
import dranodor.net.res.consult.ConsultInfo;
import dranodor.net.res.consult.DeptsConsultRes;
import dranodor.net.res.nurse.DiseaseQsSwitchRes;
import dranodor.ui.activity.nurse.PneumoniaActivity;
import dranodor.ui.pages.consult.ConsultListPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocConsultPhoneQuickActivity extends BaseVideoActivity {
    private String docId;
    private String tagName;

    private EditText illEt, msgEt;
    private TextView tagTv, patTv, priceTv, couponTv;
    private RelativeLayout priceRl;
    private LinearLayout patLl, illLl;
    private View couponRl, quRv;
    /**
     * Fee in fen (hundredths of a yuan), derived from arg3. It stays 0 when arg3 is empty, and it
     * is sent both to the coupon lookup and to the coupon chooser.
     */
    private int fee;

    private IllPatRes patRecord;
    private ConsultAddTask addRequest;
    private RadioButton noneRb, hasRb;
    /**
     * Empty until one of the two radio buttons is checked, then "1" or "0". buildConsultReq
     * refuses to build a request while it is empty.
     */
    public String allergy = "";

    private boolean noPay;
    private EditText videoDateEt;
    private PneumoniaSwitchApi switchRequest;
    /**
     * Replaced wholesale by the questionnaire event, and handed to PneumoniaActivity so that
     * earlier answers travel back into that screen.
     */
    ArrayList<PneumoniaRes.PneumoniaQuestion> questions = new ArrayList<PneumoniaRes.PneumoniaQuestion>();
    private View confirmBtn;
    private TextView quTv;
    private TextView quTipsTv;
    private TextView tipsTv;
    private CouponListTask couponTask;
    /**
     * Set by the coupon event. While it is null, no couponId is put on the request.
     */
    private CouponListRes coupon;
    /**
     * Stays null until the switch request returns code 0. While it is null, submit skips the
     * questionnaire check.
     */
    private DiseaseQsSwitchRes.SwitchObj switchObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_quick_phone);
        setBarColor();
        initTitleBar();
        setBarTvText(1, "电话咨询");
        setBarTvText(2, "");

        initData();
        initViews();
        docId = getStringArg("arg0");
        tagName = getStringArg("arg1");
        String noPayArg = getStringArg("arg2");
        String feeYuan = getStringArg("arg3");
        if (!TextUtils.isEmpty(feeYuan)) {
            // Math.round absorbs floating error before the cast, for example "12.5" gives 1250,
            // and "0.29" gives 28.999999999999996, which rounds to 29.
            fee = (int) Math.round(Double.parseDouble(feeYuan) * 100);
        }

        // Only the exact string "true" enables no-pay. Null or any other value leaves the consult
        // as paid.
        noPay = "true".equals(noPayArg);

        msgEt.addTextChangedListener(new TextChangeListener());

        addRequest = new ConsultAddTask(this);
        // Preloads the application's default patient. If that record is null, the patient text
        // stays blank and submit will ask for a patient.
        showPatient(application.getUserPat().patRecord);
        tagTv.setText(tagName);
        tipsTv.setText("请务必保证填写资料的真实、详细；医生会在24小时内为您安排时间，否则将为您退款。");
        // Registration is needed for the coupon, patient and questionnaire subscribers below and
        // is undone in onDestroy.
        EventBus.getDefault().register(this);

        // Must run after fee is parsed, because the request sends fee as the pay amount.
        requestCoupons();
        switchRequest = new PneumoniaSwitchApi(this);
        switchRequest.setListener(new PneumoniaSwitchApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DiseaseQsSwitchRes resObj = (DiseaseQsSwitchRes) obj;
                // Any code other than 0 only shows the server message, so quRv keeps whatever
                // visibility the layout gives it.
                if (resObj.code == 0) {
                    switchObj = resObj.obj;
                    //1开启
                    if (switchObj.pneumoniaSwitch.equals("1")) {
                        //开启肺炎专有问诊
                        quRv.setVisibility(View.VISIBLE);
                        quTv.setText(switchObj.pneumoniaTitle);
                    } else {
                        quRv.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(resObj.msg);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        // The loading indicator stays up until either onSuccess or onError hides it.
        showLoading();
        switchRequest.doRequest();
    }

    public void initViews() {
        tipsTv = findViewById(R.id.consult_tips_tv);
        tagTv = findViewById(R.id.consult_tag_tv);
        patLl = findViewById(R.id.consult_pat_ll);
        patTv = findViewById(R.id.consult_pat_tv);
        illLl = findViewById(R.id.consult_ill_ll);
        illEt = findViewById(R.id.consult_ill_et);
        priceRl = findViewById(R.id.consult_price_rl);
        priceTv = findViewById(R.id.consult_price_tv);
        msgEt = findViewById(R.id.consult_msg_et);
        videoDateEt = findViewById(R.id.video_date_et);

        patLl.setOnClickListener(this);
        illLl.setOnClickListener(this);
        priceRl.setOnClickListener(this);
        quRv = findViewById(R.id.rv_qu);
        quRv.setOnClickListener(this);
        quTv = findViewById(R.id.tv_qu);
        quTipsTv = findViewById(R.id.tv_qu_tips);

        confirmBtn = findViewById(R.id.tv_confirm22);
        confirmBtn.setOnClickListener(this);
        findViewById(R.id.consult_price_rl).setVisibility(View.GONE);
        couponRl = findViewById(R.id.consult_coupon_rl);
        couponRl.setOnClickListener(this);
        couponTv = findViewById(R.id.consult_coupon_tv);

        hasRb = findViewById(R.id.rb_has);
        noneRb = findViewById(R.id.rb_none);

        // Each listener writes only when its own button becomes checked. Unchecking never clears
        // allergy, so once a choice is made it stays non-empty.
        hasRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hasRb.isChecked()) {
                    allergy = "1";
                }
            }
        });
        noneRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (noneRb.isChecked()) {
                    allergy = "0";
                }
            }
        });
    }

    public void requestCoupons() {
        couponTask = new CouponListTask(this);
        // The amount goes out as a fen string, for example fee 1250 becomes "1250".
        couponTask.setPayMoney("" + fee);
        couponTask.doRequest();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CouponListRes coupon) {
        this.coupon = coupon;
        // Integer division drops the fen part, for example a reductionMoney of 250 shows "-￥2".
        int reduction = this.coupon.reductionMoney / 100;
        couponTv.setText("-￥" + reduction);
    }

    @Override
    protected void setupEditFilters() {
        InputLimiter.limitInput(illEt);
        InputLimiter.limitInput(msgEt);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showPatient(IllPatRes patient) {
        this.patRecord = patient;
        patTv.setText(patient == null ? "" : patient.commpatName + "  " + patient.getPatGender() + "   " + patient.getPatAge() + "岁");
    }

    /**
     * Builds and validates the base request, then adds the coupon, the questionnaire answers, the
     * doctor id and the pay flag in that order. Every early return happens before showLoading, so
     * no indicator is left hanging.
     */
    protected void submit() {
        ConsultAddVideoReq req = buildConsultReq();
        if (req == null) return;

        if (coupon != null) {
            req.couponId = coupon.id;
        }
        if (switchObj != null && switchObj.pneumoniaSwitch.equals("1")) {
            // When the questionnaire is switched on, at least one returned answer is required
            // before sending.
            if (questions.size() == 0) {
                ToastUtil.showToast("请填写" + switchObj.pneumoniaTitle);
                return;
            }
            //有问诊 需要提交问诊结果
            ArrayList<PneumoniaRes.PneumoniaQuestion> list = new ArrayList<>();
            // Only questions whose answer type is "radio" are submitted. Questions of other types
            // are dropped from the request.
            for (int i = 0; i < questions.size(); i++) {
                PneumoniaRes.PneumoniaQuestion question = questions.get(i);
                if (TextUtils.equals("radio", question.getAnswerType())) {
                    list.add(question);
                }
            }
            req.pneumoniaAnswers = list;
        }
        req.docId = docId;

        // In the paid case isPay is left unset on the request.
        if (noPay) {
            req.isPay = "0";
        }

        // The indicator is hidden again in onRequestBack.
        showLoading();
        addRequest.setData(req);
        addRequest.doRequest();
    }

    private ConsultAddVideoReq buildConsultReq() {
        ConsultAddVideoReq req = new ConsultAddVideoReq();

        if (patRecord == null) {
            ToastUtil.showToast("请选择就诊人");
            return null;
        }

        req.consulterName = patRecord.commpatName;
        req.consulterMobile = patRecord.commpatMobile;
        req.consulterIdcard = patRecord.commpatIdcard;
        // Taken exactly as typed, and may be an empty string.
        req.hopeTime = videoDateEt.getText().toString();

        String disease = illEt.getText().toString();
        // The illness name is optional and is left unset when blank.
        if (!TextUtils.isEmpty(disease)) {
            req.illnessName = disease;
        }

        String text = msgEt.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("请填写疾病信息");
            return null;
        }
        req.consultContent = text;

        // A null result leaves attaIdList unset on the request.
        ArrayList<String> attachIds = getImageUrls();
        if (attachIds != null) {
            req.attaIdList = attachIds;
        }

        // Checked last, so the user sees the problems in this order: patient first, then consult
        // text, then allergy choice.
        if (!TextUtils.isEmpty(allergy)) {
            req.allergyFlag = allergy;
        } else {
            ToastUtil.showToast("请选择有无过敏史");
            return null;
        }

        return req;
    }


    @Override
    protected void onLoaderInit(BaseLoader request) {
        request.load();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.consult_coupon_rl) {
            // Passes the fee in fen as a string so the chooser can match coupons to the amount.
            ActivityNavigator.startActivity(ChooseCouponActivity.class, "" + fee);
        } else if (id == R.id.tv_confirm22) {
            submit();
        } else if (id == R.id.consult_pat_ll) {
            InputLimiter.hideKeyboard(msgEt);
            selectPatient();
        } else if (id == R.id.consult_ill_ll) {
        } else if (id == R.id.rv_qu) {
            // Passes the current answers so the questionnaire screen can show them again.
            ActivityNavigator.startActivity(PneumoniaActivity.class, questions);
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        hideLoading();
        switch (what) {
            // consult created
            case 600:
                DeptsConsultRes res = (DeptsConsultRes) result;
                ConsultInfo consult = res.consultInfo;
                // payFee may be null, and that case is treated as free.
                int price = consult.payFee == null ? 0 : consult.payFee;
                int waitSeconds = res.payWaitSeconds;

                // The finish event for ConsultListPage is posted before navigation, whichever
                // branch follows.
                FinishEvent event = new FinishEvent();
                event.addClasses(new Class[]{ConsultListPage.class});
                event.type = 8;
                EventBus.getDefault().post(event);

                // A free consult goes straight to the details screen with its id. Otherwise the
                // payment screen receives "4", the consult id, the fee and the wait seconds.
                if (price == 0) {
                    ActivityNavigator.startActivity(application.getActivityClass("BriroLinDetailsPhoneActivity"), consult.id);
                    finish();
                } else {
                    ActivityNavigator.startActivity(application.getActivityClass("PayConsultActivity"), new String[]{"4", consult.id, "" + consult.payFee, "" + waitSeconds});
                    finish();
                }
                break;
            // coupon list loaded
            case 9021:
                hideLoading();
                ArrayList<CouponListRes> list = (ArrayList<CouponListRes>) result;
                if (list != null && list.size() > 0) {
                    couponRl.setVisibility(View.VISIBLE);
                } else {
                    couponRl.setVisibility(View.GONE);
                }
                break;
            case 9022:
                hideLoading();
                break;
        }

        // The base class is called for every result code, after this method's own handling.
        super.onRequestBack(what, result, msg, other);
    }

    @Override
    protected void onInputChanged(CharSequence s, int start, int before, int count) {
        // The toast fires only when the length is exactly 500, so it appears as the limit is
        // reached rather than for every keystroke past it.
        if (s.length() == 500) {
            ToastUtil.showToast("输入内容500以内");
        }
    }

    @Override
    protected void onPatientSelected(IllPatRes patient) {
        showPatient(patient);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChangeEvent event) {
        // Ignores patient changes aimed at other screens.
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        // Type 8 reverts to the application's default patient. Any other type uses the patient
        // carried by the event.
        if (event.type == 8) {
            showPatient(application.getUserPat().patRecord);
        } else {
            showPatient(event.patientInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so this screen stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrayList<PneumoniaRes.PneumoniaQuestion> answered) {
        // The list is cleared before adding, so returning from the questionnaire several times
        // never duplicates answers.
        questions.clear();
        questions.addAll(answered);
        String content = "";
        for (int i = 0; i < questions.size(); i++) {
            PneumoniaRes.PneumoniaQuestion q = questions.get(i);
            if (q.getAnswerType().equals("radio")) {
                // Each radio question adds its title, four spaces, its answer and a CRLF line
                // break. Other answer types are left out of the summary.
                content = content + q.getTitle() + "    " + q.getAnswer() + "\r\n";
            }
        }
        quTipsTv.setText(content);
        // The summary view is shown even when no radio question produced text.
        quTipsTv.setVisibility(View.VISIBLE);
    }
}
