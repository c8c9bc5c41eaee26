/*
 * Settles a hospital payment from a code the user types. Each code change asks the server to
 * verify the code once it has at least four characters. A successful reply fills the patient name,
 * record and amounts. If the order has not already used a coupon, the coupon list is requested
 * with the payable amount in cents, and the coupon row shows when that list is non-empty. A coupon
 * picked on ChooseCouponActivity arrives as a CouponListRes on EventBus, and its reduction is
 * subtracted on confirm before NursePayActivity starts. An OrderSavedEvent closes the screen.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.KeyboardUtil;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.view.down.CodeEditLayout;
import modulebase.ui.view.down.VerificationCodeView;

import com.library.baseui.view.code.CodeRequestView;

import dranodor.R;
import dranodor.net.manager.nurse.HosPayCodeVerifyTask;
import dranodor.net.req.nurse.GetOrderListReq;
import dranodor.net.res.nurse.VarifyHosPayCodeRes;
import dranodor.ui.event.OrderSavedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医院缴费
 */
public class HospitalPayActivity extends BaseActivity {

    private CodeEditLayout codeEditLayout;
    private VerificationCodeView verificationCodeView;
    private TextView patientNameText, recordText, totalMoneyText, actualMoneyText, noticeText, couponFeeText;
    private HosPayCodeVerifyTask verifyRequest;
    private View contentView, couponLayout;
    /**
     * Null until a verify reply with code 0 and a non-null obj. The coupon row and confirm clicks
     * return early while it is null.
     */
    private VarifyHosPayCodeRes.VarifyHosPayCode payInfo;
    /**
     * Set only by the CouponListRes event and cleared before every verify request, so a coupon
     * never carries over to another code.
     */
    private CouponListRes chosenCoupon;
    /**
     * The reduction in yuan, cents kept, that is only used while chosenCoupon is set.
     */
    private BigDecimal couponReduction;
    private CouponListTask couponTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_pay);
        setBarColor();
        setBarBack();
        setBarTvText(1, "结算缴费");

        initViews();
        //注册Eventbus
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        patientNameText = findViewById(R.id.tv_name);
        recordText = findViewById(R.id.tv_number);
        totalMoneyText = findViewById(R.id.tv_total_money);
        actualMoneyText = findViewById(R.id.tv_actual_money);
        noticeText = findViewById(R.id.tv_notice);
        couponFeeText = findViewById(R.id.tv_coupon_fee);
        contentView = findViewById(R.id.scrollView);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        couponLayout = findViewById(R.id.rl_coupon);
        couponLayout.setOnClickListener(this);

        codeEditLayout = findViewById(R.id.code_ll);
        codeEditLayout.setItemSize(150);
        verificationCodeView = findViewById(R.id.login_code_vc);

        // Every edit of the code boxes calls requestVerifyCode, which itself skips codes that are
        // too short.
        codeEditLayout.setOnCodeChangListener(new CodeChangeListener());
        verificationCodeView.setOnRequestCode(new PlaceholderCallback());
        //设定验证码颜色
        verificationCodeView.setTextColors(new int[]{0xFF0893FF, 0xFF939699});
        verificationCodeView.setBgIcons(new int[]{R.drawable.hos_account_verification_code_bg, R.drawable.hos_account_verification_code_bg});
        verificationCodeView.setTextSize(13f);
        verificationCodeView.resetText();
    }

    /**
     * Bridges code edits to the verify request. Length checks live in requestVerifyCode.
     */
    class CodeChangeListener implements CodeEditLayout.OnCodeChangeListener {
        @Override
        public void onCodeChange(String code) {
            requestVerifyCode();
        }

    }

    class PlaceholderCallback implements CodeRequestView.CodeRequestListener {

        @Override
        public void onCodeRequest(CodeRequestView codeView) {
        }

        @Override
        public void onVerifyResult(boolean isClick, Object data) {

        }

        @Override
        public void onRequestError(int time) {
        }
    }


    /**
     * Builds a new task on each call, with the amount given as a string of cents.
     */
    public void requestCoupons(String fee) {
        couponTask = new CouponListTask(this);
        couponTask.setPayMoney(fee);
        couponTask.doRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //模拟点击输入框,同时弹出键盘
        List<EditText> editList = codeEditLayout.getEditList();
        if (editList != null && editList.size() > 0) {
            codeEditLayout.setEditFocus(true, editList.get(0));
            KeyboardUtil.showKeyboard(editList.get(0), this);
        }
    }

    private void requestVerifyCode() {
        String code = codeEditLayout.getCode();
        // Codes shorter than four characters send nothing. For example, "123" is ignored and
        // "1234" is sent.
        boolean canDo = !TextUtils.isEmpty(code) && code.length() >= 4;
        if (canDo) {
            // The task is created once and reused. Each request refreshes the user id and code,
            // and sets a new callback.
            if (verifyRequest == null)
                verifyRequest = new HosPayCodeVerifyTask(this);
            GetOrderListReq orderListReq = verifyRequest.getReq();
            orderListReq.setLoginUserId(application.getUserPat().id);
            orderListReq.setCode(code);

            // Cleared before the reply arrives, so confirm pays the full amount unless a coupon is
            // chosen again. couponReduction is left as is but is only read while chosenCoupon is
            // set.
            chosenCoupon = null;
            verifyRequest.setCallback(new HosPayCodeVerifyTask.Callback() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    VarifyHosPayCodeRes res = (VarifyHosPayCodeRes) bean;
                    if (res != null) {
                        if (res.getCode() == 0) {
                            payInfo = res.getObj();
                            // A reply with code 0 but no obj leaves the screen unchanged, and
                            // loading is already hidden by then.
                            if (payInfo == null) return;
                            patientNameText.setText(payInfo.getPatName());
                            actualMoneyText.setText("￥ " + payInfo.getStrActualPayable());
                            totalMoneyText.setText("￥ " + payInfo.getStrAmountPayable());
                            recordText.setText(payInfo.getCompatRecord());

                            contentView.setVisibility(View.VISIBLE);
                            noticeText.setVisibility(View.GONE);

                            // A coupon flag of "1" marks the amount as already discounted, so the
                            // coupon row is hidden and no coupon list is requested.
                            boolean isUseCoupon = TextUtils.equals("1", payInfo.getCouponFlag());
                            if (isUseCoupon) {//判断是否使用了优惠券
                                actualMoneyText.setText("￥ " + payInfo.getStrActualPayable() + "(已使用优惠券)");
                                couponLayout.setVisibility(View.GONE);
                            } else {
                                //把实际支付的金额拿出来请求优惠券列表
                                double actualPayable = payInfo.getActualPayable();
                                // Converts yuan to cents. Rounding rather than casting keeps a
                                // product like 1233.9999 from dropping to 1233, so 12.34 becomes
                                // 1234.
                                int fee = (int) Math.round(actualPayable * 100);
                                requestCoupons(fee + "");
                            }
                        } else {
                            // A reply with a non-zero code hides the payment details, shows the
                            // server message and empties the boxes for a new entry.
                            contentView.setVisibility(View.GONE);
                            noticeText.setText(res.getMsg());
                            noticeText.setVisibility(View.VISIBLE);
                            codeEditLayout.clearCode();
                        }
                    } else {
                        // A null reply is handled like a failure, with a fixed busy message
                        // instead of a server one.
                        noticeText.setText("服务器繁忙，请稍后再试");
                        noticeText.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                        codeEditLayout.clearCode();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Network failure shows the error text, hides the details and clears the
                    // boxes, so typing a new code triggers another verify.
                    hideLoading();
                    noticeText.setText(error);
                    noticeText.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    codeEditLayout.clearCode();
                }
            });
            verifyRequest.doRequest();
            showLoading();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_coupon) {
            if (payInfo == null) return;
            double actualPayable = payInfo.getActualPayable();
            int fee = (int) Math.round(actualPayable * 100);
            // The coupon chooser receives the same cents string that was used for the coupon list
            // request.
            ActivityNavigator.startActivity(ChooseCouponActivity.class, fee + "");
        } else if (id == R.id.tv_confirm) {//调起支付
            if (payInfo == null) return;
            if (chosenCoupon != null) {
                // BigDecimal.valueOf uses the double's shortest decimal form, so 25.0 minus a 12.5
                // reduction gives exactly 12.5, and toPlainString avoids exponent notation.
                BigDecimal payable = BigDecimal.valueOf(payInfo.getActualPayable()).subtract(couponReduction);
                String fee = payable.toPlainString();
                // With a coupon, the computed amount and the coupon id are passed. Without one,
                // the server's formatted payable string is passed as is.
                ActivityNavigator.startActivity(NursePayActivity.class, fee, payInfo.getOrderNumber(), "0", "334", payInfo.getCode(), chosenCoupon.id);
            } else {
                String payMoney = payInfo.getStrActualPayable();
                ActivityNavigator.startActivity(NursePayActivity.class, payMoney, payInfo.getOrderNumber(), "0", "334", payInfo.getCode());
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onCreate, so a destroyed activity receives
        // neither event.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSavedEvent orderSaved) {
        //关闭页面
        finish();
    }

    /**
     * 处理EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CouponListRes chosenCoupon) {
        // The chosen coupon replaces any earlier one, and confirm reads it together with
        // couponReduction.
        this.chosenCoupon = chosenCoupon;
        // reductionMoney is in cents and keeps them, so 1250 gives 12.5 and 500 gives 5.
        couponReduction = BigDecimal.valueOf(this.chosenCoupon.reductionMoney, 2).stripTrailingZeros();
        // Shows the reduction with a minus sign, for example "-￥12.5" for 1250.
        couponFeeText.setText("-￥" + couponReduction.toPlainString());
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // The coupon list result is expected under case 9021.
        hideLoading();
        switch (what) {
            case 9021://查询有无优惠券成功
                hideLoading();
                // The result is cast to a coupon list. A null or empty list hides the coupon row,
                // and any entries show it.
                ArrayList<CouponListRes> res = (ArrayList<CouponListRes>) result;
                if (res != null && res.size() > 0) {
                    couponLayout.setVisibility(View.VISIBLE);
                } else {
                    couponLayout.setVisibility(View.GONE);
                }
                break;
            case 9022:
                hideLoading();
                break;
            default:
                break;
        }
        // The base class still receives every result after the local handling.
        super.onRequestBack(what, result, msg, other);
    }
}
