/*
 * Stand-in for the Tencent XG push SDK (no push cloud here): registration hands back a device
 * token made on this device, the way the SDK answers after a successful registration.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static String token;

    /**
     * Never calls onFail, unlike the SDK on network errors.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }
}
