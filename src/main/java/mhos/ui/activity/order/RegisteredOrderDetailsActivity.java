/*
 * Shows one registration order, taken from a "bean" extra or fetched by the "arg0" order id.
 * bindDetails fills the barcode, patient, fee and coupon rows, then chooses status buttons through
 * bindDayStatus or bindNormalStatus. Unpaid orders start a one-second CountdownHandler loop that
 * decrements the remaining time on the shared bespeak object and redraws the payment hint. Cancel
 * and customer-service prompts share one CommonDialog, and the from field tells onDialogBack which
 * prompt is open. Replies arrive in onRequestBack by request code, and a payment-success
 * OrderEvent updates the order locally before rebinding.
 */
package mhos.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.library.baseui.utils.string.ColorTextBuilder;
import com.library.baseui.utils.common.IdCardUtil;
import com.library.baseui.utils.string.IntentActionParser;

import mhos.R;
import mhos.net.manager.order.OrderDetailsRequest;
import mhos.net.manager.order.OrderOperateRequest;
import mhos.net.res.order.PrePayMentXx;
import mhos.net.res.registered.GhBespeakList;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.activity.registered.HosRegisterDeptActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.bean.PayParams;
import mhos.ui.event.OrderEvent;

import modulebase.utils.image.BarcodeUtil;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.net.manager.service.ServicePhoneTask;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.activity.MBaseCodeActivity;
import modulebase.ui.win.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用途：挂号订单详情
 */
@SuppressLint("SetTextI18n")
@SuppressWarnings("All")
public class RegisteredOrderDetailsActivity extends BaseActivity {

    //挂号订单详情请求接口
    private OrderDetailsRequest orderRequest;
    //订单操作请求接口
    private OrderOperateRequest operateRequest;

    //1：拨打客服电话
    public int from = -1;

    //顶部二维码
    ImageView codeImage;
    //二维码下面的信息
    TextView codeText;
    //时间显示
    TextView timeText;
    //挂号状态
    TextView stateText;
    //挂号科室
    TextView deptText;
    //挂号医生
    TextView docText;
    //就诊时间
    TextView seeTimeText;
    //挂号费用
    TextView priceText;
    //医院名称
    TextView hospitalText;
    //支付方式
    TextView payText;
    //取号密码
    TextView passwordText;
    //就诊人
    TextView patText;
    //就诊人身份证
    TextView patNumberText;
    //就诊人电话
    TextView patPhoneText;
    //温馨提示
    TextView hintText;
    //切换按钮容器
    RelativeLayout typeLayout;
    //支付剩余时间
    TextView payTimeText;
    //取消挂号
    TextView cancelText;
    //立即支付
    TextView payButtonText;
    //客服
    TextView helpText;
    //取号
    TextView getText;
    //重新挂号
    private TextView againText;

    //医院优惠
    private View discountLayout;
    //折扣后费用
    private View priceOutLayout;

    //就诊人优惠
    private TextView discountText;
    //折扣后费用
    private TextView priceOutText;

    //是否转诊
    private TextView referralText;

    //客服电话
    private String servicePhone;
    //客服电话请求
    private ServicePhoneTask servicePhoneTask;
    //病案号
    private String patId;

    //订单详情
    private GhBespeakList bespeak;

    //提示框
    private CommonDialog dialog;

    //倒计时Handler
    private CountdownHandler countdownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_order_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的挂号");
        // The handler must exist before onNewIntent runs below, because onNewIntent calls
        // stopCountdown on it. It is built on the main thread, so its ticks run on the main looper
        // and may touch views.
        countdownHandler = new CountdownHandler();
        initView();
        initData();
        initListener();
        // The launch intent goes through the same path as later intents, so a fresh start and a
        // reused activity load an order the same way.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any tick left from a previously shown order is stopped before the new order is bound.
        setIntentData(intent);
        bespeak = (GhBespeakList) getObjectExtra("bean");
        countdownHandler.stopCountdown();
        // With a "bean" extra the order is shown at once. Without it, the "arg0" order id and the
        // logged-in patient's id drive a detail request, and the reply arrives as code 2228 in
        // onRequestBack.
        if (bespeak != null) {
            bindDetails();
            loadingSucceed();
        } else {
            String orderId = getStringArg("arg0");
            UserPat userPat = application.getUserPat();
            orderRequest = new OrderDetailsRequest(this);
            orderRequest.setData(userPat.id, orderId);
            //请求数据
            loadingStart();
            doRequest();
        }
    }

    @Override
    public void doRequest() {
        orderRequest.doRequest();
    }


    //初始化View
    private void initView() {
        typeLayout = findViewById(R.id.order_type_rl);
        payTimeText = findViewById(R.id.order_pay_time_tv);
        cancelText = findViewById(R.id.order_type_cancel_tv);
        payButtonText = findViewById(R.id.order_type_pay_tv);
        helpText = findViewById(R.id.doc_help_tv);

        codeImage = findViewById(R.id.order_vode_iv);
        codeText = findViewById(R.id.order_vode_tv);
        timeText = findViewById(R.id.order_time_tv);
        stateText = findViewById(R.id.order_state_tv);
        deptText = findViewById(R.id.order_dept_tv);
        docText = findViewById(R.id.order_doc_tv);
        seeTimeText = findViewById(R.id.order_see_time_tv);
        priceText = findViewById(R.id.order_price_tv);
        hospitalText = findViewById(R.id.order_hos_tv);
        payText = findViewById(R.id.order_pay_tv);
        passwordText = findViewById(R.id.order_password_tv);
        patText = findViewById(R.id.order_pat_tv);
        patNumberText = findViewById(R.id.order_pat_number_tv);
        patPhoneText = findViewById(R.id.order_pat_phone_tv);
        hintText = findViewById(R.id.order_hint_tv);
        getText = findViewById(R.id.order_type_get_tv);
        againText = findViewById(R.id.order_type_again_tv);

        //折扣信息
        discountLayout = findViewById(R.id.order_discount_ll);
        priceOutLayout = findViewById(R.id.order_price_out_ll);
        priceOutText = findViewById(R.id.order_price_out_tv);
        discountText = findViewById(R.id.order_discount_tv);
        referralText = findViewById(R.id.order_referral_tv);
    }

    //初始化数据
    private void initData() {
        servicePhoneTask = new ServicePhoneTask(this);
    }

    //初始化监听器
    private void initListener() {
        findViewById(R.id.order_type_cancel_tv).setOnClickListener(this);
        findViewById(R.id.order_type_pay_tv).setOnClickListener(this);
        findViewById(R.id.order_type_again_tv).setOnClickListener(this);
        //二维码
        findViewById(R.id.order_vode_iv).setOnClickListener(this);
        //客服
        findViewById(R.id.doc_help_tv).setOnClickListener(this);
    }

    //绑定界面数据
    private void bindDetails() {
        patId = bespeak.patid;
        // The barcode encodes the case number patid at 600x210. MBaseCodeActivity shows it
        // enlarged when the image is tapped.
        Bitmap bitmap = BarcodeUtil.createBarcode(this, patId, 600, 210, false);
        codeImage.setImageBitmap(bitmap);

        //病案号
        codeText.setText("病案号：" + patId);
        //挂号时间
        timeText.setText(bespeak.getAMPM());
        //挂号科室
        deptText.setText(bespeak.deptname);
        //挂号医生
        docText.setText(bespeak.getDocname());
        //就诊时间
        seeTimeText.setText(bespeak.numtime);
        //挂号费用
        priceText.setText(bespeak.regfee + "元");
        //医院名称
        hospitalText.setText(bespeak.getHospitalname());
        //取号密码
        passwordText.setText(bespeak.qhmm);
        //就诊人
        patText.setText(bespeak.patname + "    " + IdCardUtil.getAge(bespeak.idcard) + "岁    " + IdCardUtil.getGender(bespeak.idcard));
        //身份证号
        patNumberText.setText(bespeak.idcard);
        //就诊人电话
        patPhoneText.setText(bespeak.mobileno);
        //温馨提示
        int hintTextId = R.string.order_details_common;
        // Orders with a non-empty id get the R.string.order_details_day hint. Otherwise the common
        // hint is shown.
        if (!TextUtils.isEmpty(bespeak.id)) {
            hintTextId = R.string.order_details_day;
        }
        hintText.setText(hintTextId);
        //支付方式
        payText.setText("在线支付");

        //重置状态切换按钮
        payTimeText.setVisibility(View.GONE);
        // Every status button is hidden first, so a rebind after a state change (cancel, payment)
        // leaves no button from the previous state visible. The status methods then show only the
        // buttons they need.
        payButtonText.setVisibility(View.GONE);
        againText.setVisibility(View.GONE);
        getText.setVisibility(View.GONE);
        helpText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);

        typeLayout.setVisibility(View.VISIBLE);
        // Day-type orders offer the help button in every state except unpaid. Normal orders offer
        // re-registration for finished, expired, refunded and cancelled orders.
        if (bespeak.isOrderDayType()) {
            bindDayStatus();
        } else {
            bindNormalStatus();
        }

        //绑定医院优惠券信息
        if ("0".equals(bespeak.paystate) || "1".equals(bespeak.paystate)) {
            // A paystate of "0" or "1" hides both the discounted-price row and the coupon row.
            priceOutLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else {
            //优惠金额
            double couponmoney = IntentActionParser.getDouble(bespeak.couponmoney, 0.0D);
            //优惠金额格式化
            String couponmoneyFormat = couponmoney > 0 ? "-" + couponmoney + "元" : "";
            //折扣后价格计算
            double payMoney = (IntentActionParser.getDouble(bespeak.regfee, 0.0D) * 100 - couponmoney * 100) / 100;
            // The fee and coupon are scaled by 100 before subtracting. Example: regfee "10" and
            // couponmoney "2.5" give (1000 - 250) / 100 = 7.5, shown as "7.5元" beside "-2.5元". A
            // result of 0 or less leaves the text empty while the row stays visible.
            String priceOutFormat = payMoney > 0 ? payMoney + "元" : "";
            //折扣后价格显示
            priceOutText.setText(priceOutFormat);
            //就诊人折扣信息显示
            discountText.setText(couponmoneyFormat);

            priceOutLayout.setVisibility(View.VISIBLE);
            // With no coupon the discount row is hidden, and the after-discount row shows the full
            // fee.
            discountLayout.setVisibility(couponmoney > 0 ? View.VISIBLE : View.GONE);
        }
    }

    //绑定普通订单状态
    private void bindNormalStatus() {
        int orderStatus = bespeak.getOrderStatus();
        int time = bespeak.getTime();
        // An unpaid order whose remaining time is 0 is shown as cancelled (state 7), with a
        // re-register button instead of pay and cancel.
        if (orderStatus == 0 && time == 0) {
            orderStatus = 7;
        }
        //转诊标识
        referralText.setVisibility(View.GONE);
        String stateStr = "";
        switch (orderStatus) {
            case 0: //未支付
                payButtonText.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                // The hint is drawn once right away, and startCountdown then redraws it every
                // second.
                showCountdown(time);
                countdownHandler.startCountdown();
                stateStr = "待支付";
                break;
            case 1: //已支付
                cancelText.setVisibility(View.VISIBLE);
                //是否转诊
                referralText.setVisibility("1".equals(bespeak.referral) ? View.VISIBLE : View.GONE);
                stateStr = "已挂号";
                break;
            case 2: //已诊断
                againText.setVisibility(View.VISIBLE);
                //是否转诊
                referralText.setVisibility("1".equals(bespeak.referral) ? View.VISIBLE : View.GONE);
                stateStr = "已就诊";
                break;
            case 3: //已过期
                againText.setVisibility(View.VISIBLE);
                //是否转诊
                referralText.setVisibility("1".equals(bespeak.referral) ? View.VISIBLE : View.GONE);
                stateStr = "已逾期";
                break;
            case 4: //已退号
                againText.setVisibility(View.VISIBLE);
                stateStr = "已退号";
                break;
            case 5: //挂号失败
                helpText.setVisibility(View.VISIBLE);
                stateStr = "挂号失败";
                break;
            case 6: // 挂号异常
                helpText.setVisibility(View.VISIBLE);
                stateStr = " 挂号异常";
                break;
            case 7: // 已取消
                againText.setVisibility(View.VISIBLE);
                stateStr = "已取消";
                break;
        }
        stateText.setText(stateStr);
        typeLayout.setVisibility(View.VISIBLE);
    }

    //绑定日类型订单状态
    private void bindDayStatus() {
        int orderStatus = bespeak.getOrderStatus();
        int time = bespeak.getTime();
        if (orderStatus == 0 && time == 0) {
            orderStatus = 7;
        }
        //转诊标识
        referralText.setVisibility(View.GONE);
        String stateStr = "";
        switch (orderStatus) {
            case 0: //未支付
                payButtonText.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                showCountdown(time);
                countdownHandler.startCountdown();
                stateStr = "待支付";
                break;
            case 1: //已支付
                helpText.setVisibility(View.VISIBLE);
                //是否转诊
                referralText.setVisibility("1".equals(bespeak.referral) ? View.VISIBLE : View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                stateStr = "已挂号";
                break;
            case 2: //已诊断
                helpText.setVisibility(View.VISIBLE);
                //是否转诊
                referralText.setVisibility("1".equals(bespeak.referral) ? View.VISIBLE : View.GONE);
                stateStr = "已就诊";
                break;
            case 3: //已过期
                helpText.setVisibility(View.VISIBLE);
                //是否转诊
                referralText.setVisibility("1".equals(bespeak.referral) ? View.VISIBLE : View.GONE);
                stateStr = "已逾期";
                break;
            case 4: //已退号
                helpText.setVisibility(View.VISIBLE);
                stateStr = "已退号";
                break;
            case 5: //挂号失败
                helpText.setVisibility(View.VISIBLE);
                stateStr = "挂号失败";
                break;
            case 6: // 挂号异常
                helpText.setVisibility(View.VISIBLE);
                stateStr = " 挂号异常";
                break;
            case 7: // 已取消
                helpText.setVisibility(View.VISIBLE);
                stateStr = "已取消";
                break;
        }
        stateText.setText(stateStr);
        typeLayout.setVisibility(View.VISIBLE);
    }

    //显示支付倒计时
    private void showCountdown(int time) {
        // Negative input is clamped per part. For example, time 125 gives m 2 and s 5, shown as
        // "2:05". Time -5 gives m 0 and s -5, which clamps to "0:00".
        int m = time / 60;
        int s = time % 60;
        if (m < 0) {
            m = 0;
        }
        if (s < 0) {
            s = 0;
        }
        String timeStr = m + ":" + s;
        if (s < 10) {
            timeStr = m + ":0" + s;
        }
        // The three colour entries match the three text pieces one to one, so only the time is
        // highlighted.
        String[] colors = {"#333333", "#FCCC35", "#333333"};
        String[] contents = {"请在", timeStr, "内完成支付"};
        Spanned span = ColorTextBuilder.build(colors, contents);
        payTimeText.setText(span);
        payTimeText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        switch (requestCode) {
            // Code 1 answers a prepayment request. Its treatfee becomes the fee passed to the
            // payment screen, along with the order's org id and order id.
            case 1://这个是预支付订单
                other.split("-");
                PrePayMentXx item = (PrePayMentXx) result;
                //跳转支付
                PayParams payParams = new PayParams();
                payParams.orgId = bespeak.orgid;
                payParams.orderId = bespeak.id;
                payParams.fee = item.treatfee;

                ActivityNavigator.startActivity(HosPayRegistrationActivity.class, payParams);
                break;
            case 2228: //查询挂号列表
                List<GhBespeakList> items = (List<GhBespeakList>) result;
                // A null list is handled the same as an empty one, which shows the empty view.
                // Otherwise only the first item is used.
                if (items == null) {
                    items = new ArrayList<GhBespeakList>();
                }
                if (items.size() == 0) {
                    showEmptyView(true, false);
                } else {
                    bespeak = items.get(0);
                    bindDetails();
                    loadingSucceed();
                }
                break;
            case 2328: //取消挂号
                // After a cancel, state "4" is set locally and the order is rebound, so the
                // refunded layout shows without refetching. The posted event with type 2 is aimed
                // at RegisteredOrderActivity so that its list can update the same order id.
                bespeak.orderState = "4";
                bindDetails();
                OrderEvent event = new OrderEvent();
                event.cls = RegisteredOrderActivity.class;
                event.orderId = bespeak.id;
                event.type = 2;
                EventBus.getDefault().post(event);
                break;
            case 6200://获取客服电话
                servicePhone = (String) result;
                if (TextUtils.isEmpty(servicePhone)) {
                    // An empty phone number is stored as the "nothing" marker. Later help taps
                    // then reach callService, which shows the toast without making another
                    // request.
                    servicePhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    callService();
                }
                break;
            default:
                // Any other request code counts as a load failure.
                loadingFailed();
                break;
        }
        //结束加载提示
        hideLoading();
        // other is always passed up as empty.
        super.onRequestBack(requestCode, result, msg, "");
    }

    //提示框回调
    @Override
    public void onDialogBack(int requestCode, int resultCode, String... data) {
        //这个是来自于打客服电话的请求
        if (from == 1) {
            // A resultCode of 2 is the confirm button. In the service-call prompt, confirming
            // dials the number fetched earlier.
            if (resultCode == 2) {
                ActivityNavigator.callPhone(servicePhone);
            }
            return;
        }
        //确认
        if (resultCode == 2) {
            //实例化 操作接口
            if (operateRequest == null) {
                operateRequest = new OrderOperateRequest(this);
            }
            String orderId = bespeak.id;
            //这个是取消该订单
            if (bespeak.isOrderDayType()) {
                operateRequest.cancelDayOrder(orderId);
            } else {
                operateRequest.cancelOrder(orderId);
            }
            if (TextUtils.equals("0", bespeak.paystate)) {//未支付才能设置
                operateRequest.cancelPayOrder(orderId);
            }
            operateRequest.updateOrder(orderId);
            showLoading();
        }
    }

    @Override
    protected void onViewClick(int id) {
        //取消订单
        if (id == R.id.order_type_cancel_tv) {
            // The dialog is created on first use and reused after that. It may already exist from
            // callService, in which case this setup is skipped and only the message and flag
            // change.
            if (dialog == null) {
                dialog = new CommonDialog(this);
                dialog.setOnDialogBackListener(this);
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setMsgColor(0xff666666);
                dialog.setBtnColors(0xff999999, 0xffff4859);
            }
            // Resetting from makes a confirm in onDialogBack cancel the order instead of dialling.
            from = -1;
            dialog.setMsg("提示", "是否取消挂号？", "取消", "确认");
            dialog.show();
        }
        //支付订单
        else if (id == R.id.order_type_pay_tv) {
            //跳转到支付界面
            PayParams payParams = new PayParams();
            payParams.orgId = bespeak.orgid;
            payParams.orderId = bespeak.id;
            payParams.fee = bespeak.regfee;
            // Besides the fee, the remaining seconds and the coupon number and amount are passed,
            // so the payment screen starts from the same countdown and discount.
            payParams.time = bespeak.getTime();
            payParams.couponNumber = bespeak.couponnumber;
            payParams.couponMoney = bespeak.couponmoney;
            ActivityNavigator.startActivity(HosPayRegistrationActivity.class, payParams);
        }
        //重新挂号
        else if (id == R.id.order_type_again_tv) {
            String hospitalId = bespeak.orgid;
            String docid = bespeak.docid;
            String deptid = bespeak.deptid;
            // With a doctor id the user goes to that doctor's registration page with the hospital,
            // doctor and department ids. Without one they go to the department page with only the
            // hospital and department ids.
            if (!TextUtils.isEmpty(docid)) {//等于空的话就到医院科室下面，不为空的话，就到到 科室 医生 下面
                ActivityNavigator.startActivity(HosRegisterDocActivity.class,
                        new String[]{hospitalId, docid, deptid});
            } else {
                ActivityNavigator.startActivity(HosRegisterDeptActivity.class, new String[]{hospitalId, bespeak.deptid});
            }
        }
        //放大条形码
        else if (id == R.id.order_vode_iv) {
            ActivityNavigator.startActivity(MBaseCodeActivity.class, new String[]{patId});
        }
        //客服
        else if (id == R.id.doc_help_tv) {
            // The first help tap fetches the number, and the reply arrives as code 6200. After
            // that the cached value, or the "nothing" marker, is used.
            if (TextUtils.isEmpty(servicePhone)) {
                showLoading();
                servicePhoneTask.setServicePhone();
                servicePhoneTask.doRequest();
            } else {
                callService();
            }
        }
    }

    //拨打客服电话
    private void callService() {
        // Both an empty value and the "nothing" marker count as no service line.
        if (TextUtils.isEmpty(servicePhone) || servicePhone.equals("nothing")) {
            ToastUtil.showToast("抱歉，暂未开通");
        } else {
            if (dialog == null) {
                dialog = new CommonDialog(this);
            }
            // from = 1 makes a confirm in onDialogBack dial the number instead of cancelling.
            from = 1;
            dialog.setMsg("拨打客服电话\n\n" + servicePhone);
            dialog.setBtnsText("取消", "拨打");
            dialog.setMsgGravity(Gravity.CENTER);
            // The listener is set on every call because the dialog may have been created here
            // without the cancel-path setup.
            dialog.setOnDialogBackListener(this);
            dialog.show();
        }
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderEvent event) {
        // Events aimed at other classes are ignored.
        if (!event.isTarget(getClass())) return;
        switch (event.type) {
            case 1://支付成功，需要重新分配数据
                countdownHandler.stopCountdown();
                // After a successful payment the countdown stops and the order is marked paid with
                // paystate "2". The coupon from the event is copied in, so bindDetails shows the
                // after-discount rows without a new request.
                bespeak.orderState = "1";
                bespeak.couponmoney = String.valueOf(event.couponMoney);
                bespeak.couponnumber = event.couponNumber;
                bespeak.paystate = "2";
                bindDetails();
                break;
        }
    }


    //支付倒计时
    class CountdownHandler extends Handler {

        /**
         * Stops a second startCountdown from queuing duplicate ticks, which would make the timer
         * count down twice as fast.
         */
        boolean running;//是否开始运行

        //开始倒数
        private void startCountdown() {
            if (running) return;
            running = true;
            // Message code 1 is the only tick type, and stopCountdown removes it by that code.
            sendEmptyMessageDelayed(1, 1000);
        }

        //结束倒数
        private void stopCountdown() {
            if (!running) return;
            running = false;
            removeMessages(1);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //当订单发生状态改变的时候
            if (bespeak.getOrderStatus() != 0) return;
            int time = bespeak.getTime();
            --time;
            // The decremented count is written back to bespeak.remainTime as text. The next tick
            // reads the time again through getTime().
            bespeak.remainTime = String.valueOf(time);
            showCountdown(time);
            // At zero the last "0:00" is drawn and no further tick is scheduled.
            if (time <= 0) return;
            sendEmptyMessageDelayed(1, 1000);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate, so no OrderEvent reaches this screen
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
