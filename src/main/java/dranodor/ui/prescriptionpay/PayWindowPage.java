/*
 * Looks up an order from a pay code typed into a row of code boxes, shows its amounts, lets the
 * user pick a coupon, and starts payment. Each code change runs queryOrder, which sends the code
 * and the user id through VarifyHosPayCodeManager. A successful lookup fills the views and fetches
 * coupons priced in cents; any error hides the details and clears the boxes. A chosen coupon
 * arrives through EventBus in onBack, and the confirm click reads payInfo, coupon and
 * couponReduction to launch NursePayActivity. initViews registers with EventBus and release
 * unregisters it.
 */
package dranodor.ui.prescriptionpay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.KeyboardUtil;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.pages.TabModule;
import modulebase.ui.view.down.CodeEditLayout;
import modulebase.ui.view.down.VerificationCodeView;

import com.library.baseui.view.code.CodeRequestView;

import dranodor.R;
import dranodor.net.manager.nurse.VarifyHosPayCodeManager;
import dranodor.net.req.nurse.GetOrderListReq;
import dranodor.net.res.nurse.VarifyHosPayCodeRes;
import dranodor.ui.activity.nurse.NursePayActivity;
import dranodor.ui.activity.nurse.PrescriptionDrugPayActivity;
import dranodor.ui.event.PayWindowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小窗口支付页面
 */
public class PayWindowPage extends TabModule implements View.OnClickListener {

    /**
     * Must be set before initViews, which passes it to KeyboardUtil.showKeyboard.
     */
    public PrescriptionDrugPayActivity activity;
    private CodeEditLayout codeLayout;
    private VerificationCodeView codeView;
    private TextView clearText;
    private TextView nameText;
    private TextView totalMoneyText;
    private TextView actualMoneyText;
    private TextView numberText;
    private TextView noticeText;
    private View contentView;
    private View confirmView;
    /**
     * Order from the last lookup; it is null before any lookup and after a reply with no object,
     * and the coupon and confirm clicks then do nothing.
     */
    private VarifyHosPayCodeRes.VarifyHosPayCode payInfo;
    /**
     * Created on the first valid code and reused for later lookups.
     */
    private VarifyHosPayCodeManager queryRequest;
    private TextView couponFeeText;
    private View couponView;
    private CouponListTask couponTask;
    /**
     * Coupon chosen since the last lookup, or null when none is chosen.
     */
    private CouponListRes coupon;
    /**
     * Discount in yuan, set in onBack at the same time as coupon, so it is always present when
     * coupon is non-null.
     */
    private BigDecimal couponReduction;

    public PayWindowPage(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pager_window_pay);
        clearText = findView(R.id.tv_clear);

        nameText = findView(R.id.tv_name);
        numberText = findView(R.id.tv_number);
        totalMoneyText = findView(R.id.tv_total_money);
        actualMoneyText = findView(R.id.tv_actual_money);
        noticeText = findView(R.id.tv_notice);
        contentView = findView(R.id.scrollView);
        confirmView = findView(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        clearText.setOnClickListener(this);
        couponFeeText = findView(R.id.tv_coupon_fee);
        couponView = findView(R.id.rl_coupon);
        couponView.setOnClickListener(this);

        codeLayout = findView(R.id.code_ll);
        codeLayout.setItemSize(150);

        codeView = findView(R.id.login_code_vc);

        codeLayout.setOnCodeChangListener(new CodeChangeListener());
        codeView.setOnRequestCode(new CodeRequestListener());

        codeView.setTextColors(new int[]{0xFF0893FF, 0xFF939699});
        codeView.setBgIcons(new int[]{R.drawable.hos_account_verification_code_bg, R.drawable.hos_account_verification_code_bg});
        codeView.setTextSize(13);
        codeView.resetText();

        // Focuses the first box and opens the keyboard so typing can start at once; an empty or
        // null list skips both.
        List<EditText> editList = codeLayout.getEditList();
        if (editList != null && editList.size() > 0) {
            codeLayout.setEditFocus(true, editList.get(0));
            KeyboardUtil.showKeyboard(editList.get(0), activity);
        }
        // Needed for both onBack handlers to receive posted events.
        EventBus.getDefault().register(this);

    }

    /**
     * Fires on every edit; queryOrder itself ignores codes that are too short.
     */
    class CodeChangeListener implements CodeEditLayout.OnCodeChangeListener {

        @Override
        public void onCodeChange(String code) {
            queryOrder();
        }
    }

    class CodeRequestListener implements CodeRequestView.CodeRequestListener {

        @Override
        public void onRequestError(int type) {

        }

        @Override
        public void onCodeRequest(CodeRequestView v) {

        }

        @Override
        public void onVerifyResult(boolean success, Object obj) {

        }
    }

    /**
     * Takes the amount in cents as a string, as built in queryOrder.
     */
    public void requestCoupons(String money) {
        couponTask = new CouponListTask(this);
        couponTask.setPayMoney("" + money);
        couponTask.doRequest();
    }


    /**
     * doRequest has an empty body, so this page loads data only through queryOrder while the code
     * is typed.
     */
    @Override
    public void loadData() {
        doRequest();
    }

    @Override
    public void doRequest() {

    }

    /**
     * 查询订单
     */
    private void queryOrder() {
        String code = codeLayout.getCode();
        // For example, "123" sends nothing and "1234" sends a lookup.
        boolean valid = !TextUtils.isEmpty(code) && code.length() >= 4;
        if (valid) {
            if (queryRequest == null) {
                queryRequest = new VarifyHosPayCodeManager(this);
            }
            GetOrderListReq request = queryRequest.getReq();
            request.setLoginUserId(application.getUserPat().id);
            request.setCode(code);
            // The listener is replaced on each call, so only the latest lookup's handler is
            // installed.
            queryRequest.setOnResultListener(new VarifyHosPayCodeManager.OnResultListener() {
                @Override
                public void onSuccess(Object data) {
                    // Pairs with the showLoading after doRequest below and runs on every reply
                    // path.
                    hideLoading();
                    VarifyHosPayCodeRes response = (VarifyHosPayCodeRes) data;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            payInfo = response.getObj();
                            if (payInfo == null) {
                                return;
                            }
                            nameText.setText(payInfo.getPatName());

                            actualMoneyText.setText("￥ " + payInfo.getStrActualPayable());
                            totalMoneyText.setText("￥ " + payInfo.getStrAmountPayable());
                            numberText.setText(payInfo.getCompatRecord());
                            contentView.setVisibility(View.VISIBLE);
                            noticeText.setVisibility(View.GONE);
                            confirmView.setVisibility(View.VISIBLE);
                            // A coupon picked for an earlier order does not carry over.
                            coupon = null;
                            // Resets the coupon row label to its prompt, which reads "choose a
                            // coupon".
                            couponFeeText.setText("选择优惠券");

                            // When couponFlag is "1", the order already carries a coupon, so the
                            // amount gets a "coupon used" note and the coupon row is hidden.
                            if (TextUtils.equals("1", payInfo.getCouponFlag())) {
                                actualMoneyText.setText("￥ " + payInfo.getStrActualPayable() + "(已使用优惠券)");
                                couponView.setVisibility(View.GONE);
                            } else {
                                couponView.setVisibility(View.VISIBLE);
                                // 元转换为分
                                int money = (int) Math.round(payInfo.getActualPayable() * 100);
                                requestCoupons(money + "");
                            }

                        } else {
                            // A non-zero code shows the server's message and clears the boxes so a
                            // new code can be typed.
                            confirmView.setVisibility(View.GONE);
                            contentView.setVisibility(View.GONE);
                            noticeText.setText(response.getMsg());
                            noticeText.setVisibility(View.VISIBLE);
                            codeLayout.clearCode();
                        }
                    } else {
                        // A null response shows a generic "server busy, try again later" notice.
                        noticeText.setText("服务器繁忙，请稍后再试");
                        noticeText.setVisibility(View.VISIBLE);
                        confirmView.setVisibility(View.GONE);
                        contentView.setVisibility(View.GONE);
                        codeLayout.clearCode();
                    }
                }

                @Override
                public void onFailed(String error) {
                    hideLoading();
                    noticeText.setText(error);
                    noticeText.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    confirmView.setVisibility(View.GONE);
                    codeLayout.clearCode();
                }
            });
            queryRequest.doRequest();
            // Comes after doRequest; hideLoading in either callback closes it.
            showLoading();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empties the code boxes and hides the order details.
        if (id == R.id.tv_clear) {
            codeLayout.clearCode();
            contentView.setVisibility(View.GONE);
        } else if (id == R.id.rl_coupon) {
            if (payInfo == null) {
                return;
            }
            // 元转换为分
            int money = (int) Math.round(payInfo.getActualPayable() * 100);
            ActivityNavigator.startActivity(ChooseCouponActivity.class,money+"");
        } else if (id == R.id.tv_confirm) {
            if (payInfo == null) {
                return;
            }
            // An empty expid takes the coupon-aware path. A non-empty one passes the record,
            // expid, qrcode and readypaynum instead and uses no coupon.
            if (TextUtils.isEmpty(payInfo.expid)) {
                // couponReduction is subtracted in BigDecimal, so the amount avoids double
                // rounding.
                if (coupon != null) {
                    // Yuan minus the discount in decimal: 30.5 - 12 gives 18.5, which is passed as
                    // "18.5", and 19.99 - 5.5 gives "14.49".
                    BigDecimal money = BigDecimal.valueOf(payInfo.getActualPayable()).subtract(couponReduction);
                    //使用优惠券支付
                    ActivityNavigator.startActivity(NursePayActivity.class, money + "",  payInfo.getOrderNumber(), "0", "334", payInfo.getCode(), coupon.id);
                } else {
                    //不使用优惠券支付
                    ActivityNavigator.startActivity(NursePayActivity.class, payInfo.getStrActualPayable() + "",  payInfo.getOrderNumber(), "0", "334", payInfo.getCode());
                }
            } else {
                ActivityNavigator.startActivity(NursePayActivity.class, payInfo.getStrActualPayable() + "",  payInfo.getOrderNumber(), "0", "334", payInfo.getCode(), payInfo.getCompatRecord(), payInfo.expid, payInfo.qrcode, payInfo.readypaynum);
            }
        }
    }

    public void setActivity(PrescriptionDrugPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Delivered on the main thread, so it can update couponFeeText directly; a later pick replaces
     * the earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CouponListRes coupon) {
        this.coupon = coupon;
        // reductionMoney is in cents and keeps them: 1250 becomes 12.5, shown as "-￥12.5", and
        // that 12.5 is what the payment subtracts.
        couponReduction = BigDecimal.valueOf(this.coupon.reductionMoney, 2).stripTrailingZeros();
        couponFeeText.setText("-￥" + couponReduction.toPlainString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PayWindowEvent event) {
    }

    @Override
    public void release() {
        super.release();
        // Matches the register call in initViews, so no events reach this page after release.
        EventBus.getDefault().unregister(this);
        // Closes the keyboard opened in initViews.
        KeyboardUtil.hideKeyboard(activity);
    }
}
