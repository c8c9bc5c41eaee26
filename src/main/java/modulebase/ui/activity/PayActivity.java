/*
 * Base payment screen with four selectable rows (zfb, wx, yb and free) and a pay button whose
 * click goes to onPayClick for a subclass to start the payment. The zfb path runs through
 * AliPayManager and reports back to PayCallback. The wx path builds a PayReq from server JSON, and
 * its result arrives later as a PayBackEvent on EventBus, which is why the activity registers in
 * onCreate and unregisters in onDestroy. Both result paths clear paying and, on success, set paid
 * and call onPaySuccess; those two flags decide what the back button does.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pay.ali.AliPayManager;
import com.pay.wx.WxPayManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import modulebase.R;
import modulebase.common.utils.ToastUtil;
import modulebase.common.utils.WxPayConfig;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.PayBackEvent;
import modulebase.ui.win.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base payment screen. Subclasses react through onPayClick, onZfbSelected, onWxSelected
 * and onPaySuccess.
 */
public class PayActivity extends BaseActivity {
    protected TextView patNumTv;
    ImageView zfbIcon;
    ImageView ybIcon;
    ImageView wxIcon;
    TextView payTimeText;
    TextView hintText;
    public TextView waitSecondsText;
    /**
     * Passed to setContentView in onCreate, so a subclass must set it before calling
     * super.onCreate.
     */
    protected boolean fullScreen;
    /**
     * Set by a successful result from either path; once true, back leaves the screen without the
     * cancel prompt.
     */
    protected boolean paid;
    public View freeLayout;
    public View zfbLayout;
    public View wxLayout;
    /**
     * Guards the one-time WxPayManager init; kept per activity instance.
     */
    private boolean payInitialized;
    private AliPayManager payClient;
    /**
     * True from startPayment until PayCallback reports; while true, back is blocked. A
     * PayBackEvent with a known code also clears it.
     */
    private boolean paying;
    private CommonDialog cancelDialog;
    /**
     * Defaults to true to match the zfb icon selected in onCreate; it is the only method flag
     * passed to onPayClick.
     */
    private boolean zfbSelected = true;
    private ImageView freeIcon;
    /**
     * Set by selectFreePay and cleared by the zfb and wx rows; subclasses read it to tell free
     * from wx, since both pass false to onPayClick.
     */
    public boolean freeSelected=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_pay, fullScreen);
        setBarColor();
        setBarBack();
        payTimeText = findViewById(R.id.pay_time_tv);
        patNumTv = findViewById(R.id.pat_num_tv);
        zfbIcon = findViewById(R.id.pay_zfb_iv);
        wxIcon = findViewById(R.id.pay_wx_iv);
        ybIcon = findViewById(R.id.pay_yb_iv);

        hintText = findViewById(R.id.pay_hint_tv);
        waitSecondsText = findViewById(R.id.pay_wait_seconds_tv);
        freeIcon = findViewById(R.id.pay_free_iv);
        freeLayout=findViewById(R.id.pay_free_rl);
        freeLayout.setOnClickListener(this);
        findViewById(R.id.pay_tv).setOnClickListener(this);
        findViewById(R.id.pay_yb_rl).setOnClickListener(this);
        zfbLayout = findViewById(R.id.pay_zfb_rl);
        zfbLayout.setOnClickListener(this);
        wxLayout = findViewById(R.id.pay_wx_rl);
        wxLayout.setOnClickListener(this);
        payTimeText.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        // Starts in step with zfbSelected being true.
        zfbIcon.setSelected(true);
        // The icons are disabled, while their rows carry the click listeners.
        zfbIcon.setEnabled(false);
        wxIcon.setEnabled(false);
        ybIcon.setEnabled(false);
        freeIcon.setEnabled(false);
        //注册eventbus，用于接收支付结果
        EventBus.getDefault().register(this);
    }

    protected void setPatNum(String patNum) {
        patNumTv.setText(patNum);
    }

    protected void showHint(String hint) {
        hintText.setText(hint);
        hintText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.pay_tv) {
            // Passes only zfbSelected: for the wx and free rows it is false, and freeSelected
            // tells them apart.
            onPayClick(zfbSelected);
        } else if (id == R.id.pay_yb_rl) {
            // The yb row only shows the wait dialog and deselects its icon; zfbSelected and the
            // other icons keep their state.
            showWaitDialog();
            ybIcon.setSelected(false);
        } else if (id == R.id.pay_zfb_rl) {
            zfbSelected = true;
            zfbIcon.setSelected(true);
            wxIcon.setSelected(false);
            ybIcon.setSelected(false);
            freeIcon.setSelected(false);
            freeSelected=false;
            onZfbSelected();
        } else if (id == R.id.pay_wx_rl) {
            zfbSelected = false;
            wxIcon.setSelected(true);
            zfbIcon.setSelected(false);
            ybIcon.setSelected(false);
            freeIcon.setSelected(false);
            freeSelected=false;
            onWxSelected();
        }else if (id == R.id.pay_free_rl) {
            selectFreePay();
        }
    }

    /**
     * Public so a subclass can preselect the free option; unlike the zfb and wx rows it calls no
     * selection hook.
     */
    public void selectFreePay(){
        zfbSelected = false;
        freeSelected=true;
        wxIcon.setSelected(false);
        zfbIcon.setSelected(false);
        ybIcon.setSelected(false);
        freeIcon.setSelected(true);
    }

    protected void showWaitSeconds(boolean visible, Spanned s) {
        // Hiding ignores s, so null is allowed when visible is false.
        if (!visible) {
            waitSecondsText.setVisibility(View.GONE);
            return;
        }
        waitSecondsText.setVisibility(View.VISIBLE);
        waitSecondsText.setText(s);
    }

    protected void startPayment(String payInfo) {
        // The manager and its listener are created once and reused for later payments on this
        // screen.
        if (payClient == null) {
            payClient = new AliPayManager(this);
            payClient.setOnPayListener(new PayCallback());
        }
        // Set before pay so a back press during the payment is blocked.
        paying = true;
        payClient.pay(payInfo);
    }

    //拉起微信支付
    protected void sendWxPayRequest(PayReq payRequest) {
            WxPayManager.getInstance().sendPayReq(payRequest);
    }

    /**
     * 发起微信支付
     */
    protected void startWxPay(String payData) {
        // Uses sub 1 for both the app id and the partner id.
        wxPayFromJson(payData, 1 );
    }

    /**
     * 发起微信支付
     */
    protected void wxPayFromJson(String payData, int sub) {
        // Init uses the app id of the first sub seen; later calls with another sub reuse that
        // init, though the request itself takes the new sub's ids.
        if (!payInitialized) {
            WxPayManager.getInstance().init(hostActivity, WxPayConfig.getAppId(sub));
            WxPayManager.getInstance().setActive(true);
            payInitialized = true;
        }

        PayReq request = new PayReq();
        try {
            // The JSON must carry timestamp, sign, prepayid and nonceStr as strings; any missing
            // key throws and no request is sent.
            JSONObject jsonObject = new JSONObject(payData);
            request.timeStamp = jsonObject.getString("timestamp");
            request.sign = jsonObject.getString("sign");
            request.prepayId = jsonObject.getString("prepayid");
            request.nonceStr = jsonObject.getString("nonceStr");
            request.appId = WxPayConfig.getAppId(sub);
            request.partnerId = WxPayConfig.getPartnerId(sub);
            // Fixed value, not read from the JSON.
            request.packageValue = "Sign=WXPay";
            sendWxPayRequest(request);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("获取支付数据失败");
        }

    }

    //支付成功后更新界面
    protected void onPaySuccess() {

    }

    @Override
    public void onBackPressed() {
        // Order matters: a running payment blocks back first, then an unpaid screen asks for
        // confirmation, and only a paid screen closes directly.
        if (paying) {
            ToastUtil.showToast("正在支付,请稍等...");
            return;
        }
        if (!paid) {
            showCancelDialog();
            return;
        }
        super.onBackPressed();
    }

    protected String getCancelTitle() {
        return "提示";
    }

    protected String getCancelMessage() {
        return "确定不支付？";
    }

    private void showCancelDialog() {
        // Built once; title and message are re-read on every show, so overrides of getCancelTitle
        // and getCancelMessage apply each time.
        if (cancelDialog == null) {
            cancelDialog = new CommonDialog(this);
            cancelDialog.setMsgGravity(Gravity.CENTER);
            cancelDialog.setOnDialogBackListener(this);
            cancelDialog.setBtnColors(0xFF666666, 0xFF0893FF);
            cancelDialog.setBtnsText("暂不支付", "继续支付");
        }
        cancelDialog.setMsg(getCancelTitle(), getCancelMessage());
        cancelDialog.show();
    }

    @Override
    public void onDialogBack(int requestType, int resultCode, String... data) {
        // Result code 1 closes the screen; any other code leaves it open.
        if (resultCode == 1) {
            finish();
        }
    }

    //点击支付，参数为是否选择了支付宝
    protected void onPayClick(boolean zfbSelected) {

    }
    //选择支付宝
    protected void onZfbSelected(){}
    //选择微信
    protected void onWxSelected(){}


    /**
     * Every outcome clears paying so back works again; tradeFee is not used.
     */
    class PayCallback implements AliPayManager.OnPayListener {
        @Override
        public void onSuccess(double tradeFee) {
            paying = false;
            paid = true;
            // paid is set before onPaySuccess, so an override already sees the screen as paid.
            onPaySuccess();
            ToastUtil.showToast("支付成功");
        }

        @Override
        public void onCancel(double tradeFee) {
            paying = false;
        }

        @Override
        public void onError(double tradeFee, String errorCode, String errorMsg) {
            paying = false;
            ToastUtil.showToast(errorMsg);
        }
    }

    //支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PayBackEvent event) {
        // Events addressed to other screens are ignored.
        if(!event.isTarget(PayActivity.class))return;
        // 0 is success, -1 failure, -2 cancel; any other code changes nothing, so paying stays as
        // it was.
        switch (event.code) {
            case -1:
                paying = false;
                ToastUtil.showToast("支付失败");
                break;
            case -2:
                paying = false;
                ToastUtil.showToast("支付取消");
                break;
            case 0:
                paying = false;
                paid = true;
                onPaySuccess();
                ToastUtil.showToast("支付成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the finished activity no longer receives PayBackEvent.
        EventBus.getDefault().unregister(this);
    }
}
