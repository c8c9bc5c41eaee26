/*
 * Runs runtime permission requests and reports back through a listener. requestPermissions answers
 * at once when everything is already granted. Otherwise it keeps the listener under the request
 * code and asks the system; the activity must then forward its onRequestPermissionsResult here so
 * the listener is found and called. showSettingDialog offers a jump to the app's system settings
 * page.
 */
package modulebase.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import modulebase.ui.win.dialog.BaseDialog;
import modulebase.ui.win.dialog.CommonDialog;

/**
 * 运行时权限
 */
public class PermissionUtil {

    public interface PermissionListener {
        void onPermissionsChecked(boolean isSuccess);

        /**
         * @param what 0 已授权，1 被拒绝，3 被拒绝且不再询问（需去设置里开）
         */
        void onRequestResult(int what, int requestCode);
    }

    private static PermissionUtil instance;
    /**
     * Holds one pending listener per request code; a second request with the same code replaces
     * the first.
     */
    private final Map<Integer, PermissionListener> listeners = new HashMap<>();

    public static PermissionUtil getInstance() {
        if (instance == null) instance = new PermissionUtil();
        return instance;
    }

    public void requestPermissions(Activity activity, PermissionListener listener, int requestCode, String[] permissions) {
        boolean granted = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        // No prompt is shown and no listener is stored: both callbacks run before this method
        // returns.
        if (granted) {
            listener.onPermissionsChecked(true);
            listener.onRequestResult(0, requestCode);
            return;
        }
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Removing the listener makes each one fire once; results for codes with no listener are
        // ignored.
        PermissionListener listener = listeners.remove(requestCode);
        if (listener == null) return;
        int what = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            // A denial with a rationale available gives 1, one without gives 3, and 3 stops the
            // scan so it wins. For example, results of granted, denied, denied-for-good give 0,
            // then 1, then 3.
            what = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]) ? 1 : 3;
            if (what == 3) break;
        }
        // An empty result array leaves what at 0, so it reports success.
        listener.onPermissionsChecked(what == 0);
        listener.onRequestResult(what, requestCode);
    }

    /**
     * 提示去设置里授权
     */
    public void showSettingDialog(int type, final Activity activity, String msg) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMsg(msg);
        dialog.setBtnsText("取消", "去设置");
        dialog.setOnDialogBackListener(new BaseDialog.OnDialogBackListener() {
            @Override
            public void onDialogBack(int requestCode, int resultCode, String... data) {
                // Only resultCode 2 opens the app's details settings page; any other answer does
                // nothing here.
                if (resultCode != 2) return;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
}
