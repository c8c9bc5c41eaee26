/*
 * Each pay call starts its own thread for one blocking PayTask call, and onResult later chooses
 * the listener method from the resultStatus entry of the returned map. The amount passed to every
 * callback is never read from that map; tradeFee takes it from the order string that was sent.
 */
package com.pay.ali;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付：PayTask 在子线程付款，结果回到主线程交给 OnPayListener
 * （9000 成功，6001 取消，其它为失败）
 */
public class AliPayManager {

    public interface OnPayListener {
        void onSuccess(double tradeFee);

        void onCancel(double tradeFee);

        void onError(double tradeFee, String errorCode, String errorMsg);
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when the result is posted, not when pay starts, so it can be set after pay; with no
     * listener the result is dropped.
     */
    private OnPayListener listener;

    public AliPayManager(Activity activity) {
        this.activity = activity;
    }

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    public void pay(final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, which is why it runs off the main
                // thread.
                final Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result, tradeFee(payInfo));
                    }
                });
            }
        }).start();
    }

    private void onResult(Map<String, String> result, double fee) {
        if (listener == null) return;
        String status = result.get("resultStatus");
        if ("9000".equals(status)) listener.onSuccess(fee);
        else if ("6001".equals(status)) listener.onCancel(fee);
        else listener.onError(fee, status, result.get("memo"));
    }

    /**
     * 订单串里的 total_amount（元）
     */
    private static double tradeFee(String payInfo) {
        // The order string is URL-decoded first, then the first number after total_amount and any
        // run of non-word characters is taken; example: total_amount=12.50 gives 12.5, and a
        // string without it gives 0.
        Matcher m = Pattern.compile("total_amount\\W+([0-9.]+)").matcher(Uri.decode(payInfo == null ? "" : payInfo));
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }
}
