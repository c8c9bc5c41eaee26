/*
 * Home screen base that puts a custom bar at the top, with a scan icon, a message box entry, a
 * search entry, a title and a count badge. initTitleBar finds these views and routes their clicks
 * to onClick. Search and messages open screens looked up by name through the application. Scan
 * first asks for the camera permission, and CameraPermissionListener opens the scan screen when
 * the result allows it. Subclasses handle their own view ids through onUnhandledClick and adjust
 * the bar with setTitle and setState.
 */
package com.jalmevo.wanjiarui.ui.activity.base;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmevo.wanjiarui.R;
import com.library.baseui.utile.app.ActivityManager;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.DebugLog;
import modulebase.common.utils.PermissionUtil;
import modulebase.ui.activity.SessionBaseActivity;

import dranodor.ui.activity.doc.MDocScanActivity;

public class DocHomeActivity extends SessionBaseActivity implements View.OnClickListener {
    private RelativeLayout msgLayout;
    private ImageView scanIcon, msgIcon;
    private TextView titleText, countText;
    private LinearLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home screen stays when its tabs clear the other screens.
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any content layout a subclass sets goes through the base class's three-argument form
        // together with the main bar layout.
        super.setContentView(layoutResID, R.layout.action_bar_main, false);
    }

    @Override
    protected void initTitleBar() {
        scanIcon = findViewById(R.id.mdoc_home_scan_iv);
        msgLayout = findViewById(R.id.mdoc_home_msg_rl);
        msgIcon = findViewById(R.id.mdoc_home_msg_iv);
        countText = findViewById(R.id.mdoc_home_coun_tv);
        searchLayout = findViewById(R.id.mdoc_home_search_ll);
        titleText = findViewById(R.id.bar_title_tv);
        searchLayout.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        // The count badge starts hidden, and nothing in this class shows it again.
        countText.setVisibility(View.GONE);
        // State 0 only applies the bar color, so the title and scan icon keep the visibility the
        // layout gives them.
        setState(0);
    }

    /**
     * Empty hook: any click other than search, messages or scan lands here, so a subclass
     * overrides it to handle its own views.
     */
    protected void onUnhandledClick(int resId) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mdoc_home_search_ll) {
            // The target class is looked up at run time by its name string through the
            // application.
            ActivityNavigator.startActivity(application.getActivityClass("MDocSearchActivity"));
        } else if (id == R.id.mdoc_home_msg_rl) {
            ActivityNavigator.startActivity(application.getActivityClass("MDocMsgBoxActivity"));
        } else if (id == R.id.mdoc_home_scan_iv) {
            // 903 is the request code passed along. The outcome arrives in
            // CameraPermissionListener.onRequestResult, not in this method.
            PermissionUtil.getInstance().requestPermissions(DocHomeActivity.this, new CameraPermissionListener(), 903, new String[]{Manifest.permission.CAMERA});
        } else {
            onUnhandledClick(id);
        }
    }

    protected void setTitle(String title) {
        titleText.setText(title);
    }

    protected void setState(int state) {
        // Every case applies the bar color. Only state 1 also changes visibility, and no state
        // makes the scan icon visible again once it has been hidden.
        switch (state) {
            case 0:
                setBarColor();
                break;
            case 1:
                // Shows the title in place of the scan icon
                titleText.setVisibility(View.VISIBLE);
                scanIcon.setVisibility(View.INVISIBLE);
                setBarColor();
                break;
            case 2:
                setBarColor();
                break;
            case 3:
                setBarColor();
                break;
            default:
                setBarColor();
                break;
        }
    }

    /**
     * onPermissionsChecked is left empty, so only onRequestResult reacts to the request.
     */
    class CameraPermissionListener implements PermissionUtil.PermissionListener {

        @Override
        public void onPermissionsChecked(boolean isSuccess) {
        }

        @Override
        public void onRequestResult(int what, int requestCode) {
            DebugLog.log("what=" + what);
            // A value of 0 opens the scan screen, and 3 shows a settings dialog with a message.
            // For 1, 2 and any other value, nothing happens beyond the log line.
            switch (what) {
                case 0:
                    ActivityNavigator.startActivity(MDocScanActivity.class);
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    PermissionUtil.getInstance().showSettingDialog(1, DocHomeActivity.this.hostActivity, "您需要手动去授权，无此权限，无法调用相机");
                    break;
            }
        }
    }
}
