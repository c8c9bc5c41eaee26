/*
 * Exposes a React Native module that starts an Alipay payment from JavaScript. Its pay method runs
 * the SDK's blocking payV2 call on a new thread, copies every returned string pair into a
 * JavaScript map, and resolves the promise with that map.
 */
package com.jalmevo.wanjiarui.alipay;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class AlipayModule extends ReactContextBaseJavaModule {
    public AlipayModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name.
        return "Alipay";
    }

    @ReactMethod
    public void pay(String orderInfo, final Promise promise) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                WritableMap result = Arguments.createMap();
                PayTask alipay = new PayTask(getCurrentActivity());
                // payV2 blocks until the payment flow returns, which is why it runs on its own
                // thread.
                Map<String, String> payResult = alipay.payV2(orderInfo, true);
                // The Java map cannot cross the bridge directly, so each pair is copied into a
                // WritableMap.
                for (Map.Entry<String, String> entry : payResult.entrySet()) {
                    result.putString(entry.getKey(), entry.getValue());
                }

                promise.resolve(result);
            }
        };

        // A fresh thread per call keeps the blocking SDK call off the thread that invoked pay.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
