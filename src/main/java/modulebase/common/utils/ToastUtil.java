/*
 * Shows toasts on the application context, so any screen can call it. Empty messages, and calls
 * made before appContext is set, are ignored.
 */
package modulebase.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import modulebase.ui.activity.AppApplication;

public class ToastUtil {

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        if (TextUtils.isEmpty(msg) || AppApplication.appContext == null) return;
        Toast.makeText(AppApplication.appContext, msg, duration).show();
    }
}
