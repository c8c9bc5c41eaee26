/*
 * Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): init keeps the SDK app id and
 * settings; login and logout keep the logged-in user in memory and answer on the main thread.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKitImpl {
    static int sdkAppId;
    static TUIKitConfigs configs;
    static String loginUser;
    static Context appContext;

    public static void init(Context context, int appId, TUIKitConfigs c) {
        appContext = context.getApplicationContext();
        sdkAppId = appId;
        configs = c;
    }

    static void login(final String userId, String userSig, final IUIKitCallBack callBack) {
        // Accepts any non-empty userSig; the SDK has the cloud check it.
        final boolean ok = sdkAppId != 0 && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userSig);
        if (ok) loginUser = userId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) callBack.onSuccess(null);
                else callBack.onError("TUIKit", 6013, "not initialized or no user");
            }
        });
    }

    static void logout(final IUIKitCallBack callBack) {
        // Logout always succeeds here, with no cloud call.
        loginUser = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(null);
            }
        });
    }

    public static String getLoginUser() {
        return loginUser;
    }

    public static Context getContext() {
        return appContext;
    }
}
