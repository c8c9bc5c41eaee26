/*
 * Entry screen that routes by the stored agreement flag. With no flag it opens the consent screen.
 * Otherwise it opens the recommend launch screen if the launch image file exists, or the default
 * one if not, and closes itself either way. Two more paths lead to the same launch screen choice:
 * a permission result with request code 222, and a return with request code 1010 that checks the
 * overlay permission one second later through OverlayCheckHandler. On those two paths, a missing
 * flag first triggers the application's first-launch setup.
 */
package com.jalmevo.wanjiarui.ui.activity.launch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalmevo.wanjiarui.ui.activity.MainApplication;
import com.jalmevo.wanjiarui.ui.activity.PopActivity;

import java.io.File;

import modulebase.common.utils.ActivityNavigator;
import modulebase.utils.common.LaunchImageUtil;
import modulebase.common.utils.StoredData;
import modulebase.ui.base.BaseActivity;

public class LaunchActivity extends BaseActivity {
    /**
     * Created on the first 1010 result and reused for any later ones.
     */
    private OverlayCheckHandler delayHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String agreement = StoredData.get(StoredData.KEY_AGREEMENT);
        // An empty or missing value counts as not agreed. PopActivity stores a value once the user
        // agrees.
        if (TextUtils.isEmpty(agreement)) {
            ActivityNavigator.startActivity(PopActivity.class);
            finish();
        } else {
            String filePath = LaunchImageUtil.getImagePath();
            File file = new File(filePath);
            if (file.exists()) {
                ActivityNavigator.startActivity(LaunchRecommendActivity.class);
            } else {
                ActivityNavigator.startActivity(LaunchDefaultActivity.class);
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // Only the first grant result is read, so this expects the request to have asked
                // for at least one permission. A denial shows a toast and closes the screen.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Unlike in onCreate, an empty flag here does not open the consent screen. It
                    // runs first-launch setup and then continues to the same launch screen choice.
                    if (TextUtils.isEmpty(StoredData.get(StoredData.KEY_AGREEMENT))) {
                        MainApplication.getInstance().initOnFirstLaunch();
                    }
                    String filePath = LaunchImageUtil.getImagePath();
                    File file = new File(filePath);
                    if (file.exists()) {
                        ActivityNavigator.startActivity(LaunchRecommendActivity.class);
                    } else {
                        ActivityNavigator.startActivity(LaunchDefaultActivity.class);
                    }
                    finish();
                } else {
                    Toast.makeText(this, "很遗憾你把权限禁用了。请务必开启权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the overlay permission screen: check the result after a short delay
        if (requestCode == 1010) {
            // Below API 23, no check is scheduled, so this screen stays open on this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (delayHandler == null) {
                    delayHandler = new OverlayCheckHandler();
                }
                delayHandler.sendEmptyMessageDelayed(OverlayCheckHandler.CHECK_OVERLAY_PERMISSION, 1000);
            }
        }
    }

    public class OverlayCheckHandler extends Handler {
        /**
         * The only message code this handler acts on; any other what value is ignored.
         */
        public static final int CHECK_OVERLAY_PERMISSION = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_OVERLAY_PERMISSION) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the overlay permission, the screen just closes and no launch screen
                    // is started.
                    if (!Settings.canDrawOverlays(LaunchActivity.this)) {
                        finish();
                    } else {
                        if (TextUtils.isEmpty(StoredData.get(StoredData.KEY_AGREEMENT))) {
                            MainApplication.getInstance().initOnFirstLaunch();
                        }
                        String filePath = LaunchImageUtil.getImagePath();
                        File file = new File(filePath);
                        if (file.exists()) {
                            ActivityNavigator.startActivity(LaunchRecommendActivity.class);
                        } else {
                            ActivityNavigator.startActivity(LaunchDefaultActivity.class);
                        }
                        finish();
                    }
                } else {
                    // Before API 23 there is no overlay check, so routing goes ahead directly.
                    if (TextUtils.isEmpty(StoredData.get(StoredData.KEY_AGREEMENT))) {
                        MainApplication.getInstance().initOnFirstLaunch();
                    }
                    String filePath = LaunchImageUtil.getImagePath();
                    File file = new File(filePath);
                    if (file.exists()) {
                        ActivityNavigator.startActivity(LaunchRecommendActivity.class);
                    } else {
                        ActivityNavigator.startActivity(LaunchDefaultActivity.class);
                    }
                    finish();
                }
            }
        }
    }
}
