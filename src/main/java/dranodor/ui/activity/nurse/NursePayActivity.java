package dranodor.ui.activity.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import modulebase.common.utils.ToastUtil2;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.disease.OrderPayTask;
import dranodor.net.disease.ResultListener;
import dranodor.net.req.nurse.OrderReq;

/**
 * 订单支付：arg0 金额，arg1 订单 id，arg2 剩余秒数；arg5 为 "1" 时免费（arg6 为说明），
 * 直接提交免费支付，否则交给支付页（modulebase.ui.activity.PayActivity，按类名打开，参数原样带过去）
 */
public class NursePayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_pay);
        setBarColor();
        setBarBack();
        setBarTvText(1, "支付");
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + getStringArg("arg0"));
        String seconds = getStringArg("arg2");
        String free = isFree() ? getStringArg("arg6") : "";
        ((TextView) findViewById(R.id.tv_time)).setText(seconds == null || "0".equals(seconds) ? free : "请在" + seconds + "秒内完成支付\n" + free);
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    private boolean isFree() {
        return "1".equals(getStringArg("arg5")) && !"334".equals(getStringArg("arg3"));
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_pay) return;
        if (!isFree()) {
            Intent intent = new Intent(getIntent());
            intent.setClassName(this, "modulebase.ui.activity.PayActivity");
            startActivity(intent);
            return;
        }
        OrderPayTask payTask = new OrderPayTask(this);
        OrderReq req = payTask.getRequest();
        req.setPayProvider("free");
        req.setOrderId(getStringArg("arg1"));
        req.setLoginUserId(application.getUserPat().id);
        payTask.setListener(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                MBaseResultObject<String> res = (MBaseResultObject<String>) obj;
                ToastUtil2.showToast(res.code == 0 ? "支付成功" : res.msg);
                if (res.code == 0) finish();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil2.showToast(error);
            }
        });
        payTask.doRequest();
        showLoading();
    }
}
