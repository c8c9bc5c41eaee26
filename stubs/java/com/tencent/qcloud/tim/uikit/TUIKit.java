/* Stand-in for Tencent's TUIKit entry class (its IM needs Tencent's cloud); see TUIKitImpl. */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        TUIKitImpl.init(context, sdkAppId, configs);
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        TUIKitImpl.login(userId, userSig, callBack);
    }

    public static void logout(IUIKitCallBack callBack) {
        TUIKitImpl.logout(callBack);
    }
}
