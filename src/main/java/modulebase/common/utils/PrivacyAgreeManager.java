/*
 * Once the user agrees, hands the running application to onInitComplete with 1; with no instance
 * it does nothing.
 */
package modulebase.common.utils;

import modulebase.ui.activity.AppApplication;

/**
 * 用户同意隐私协议后，交给应用完成初始化
 */
public class PrivacyAgreeManager {

    public static void onAgreed() {
        AppApplication app = AppApplication.getInstance();
        if (app != null) app.onInitComplete(app, 1);
    }
}
