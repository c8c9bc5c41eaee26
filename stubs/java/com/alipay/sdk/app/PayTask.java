/*
 * Stand-in for the Alipay SDK's PayTask, a billing service that cannot be had here. payV2 answers
 * unpaid (the user cancelled, resultStatus 6001) unless a test's own call to setPaid(true) asks for
 * a paid answer (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 answers paid. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Ignores showLoading and opens no pay screen, unlike the SDK, which blocks until Alipay
     * answers.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
