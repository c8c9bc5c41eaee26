/*
 * Shared launch logic. A subclass calls initAndDelayNavigate from onCreate, which initializes the
 * push manager, the startup helpers and the API client. One second later it opens the main screen
 * and closes the launch screen.
 */
package com.jalmevo.wanjiarui.ui.activity.launch;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.igexin.sdk.PushManager;
import com.jalmevo.wanjiarui.net.manager.api.ApiClient;
import com.jalmevo.wanjiarui.ui.activity.MainActivity;

import modulebase.common.utils.ActivityNavigator;
import modulebase.utils.common.StartupUtil;

public class BaseLaunchActivity extends Activity {
    /**
     * Always the main screen, since nothing in this class reassigns it.
     */
    private Class<?> targetActivity = MainActivity.class;

    protected void initAndDelayNavigate() {
        // A new handler for each call. It is built with no arguments, so it binds to the calling
        // thread's looper, and the delayed message is handled on that thread.
        DelayedNavigateHandler delayedNavigateHandler = new DelayedNavigateHandler();

        PushManager.getInstance().initialize(this.getApplicationContext());

        StartupUtil.init();

        ApiClient.getInstance().init();

        // Opens the main screen after one second
        delayedNavigateHandler.sendEmptyMessageDelayed(1, 1000);
    }

    class DelayedNavigateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The message's what value is never checked, so any message this handler receives
            // starts navigation.
            super.handleMessage(msg);
            ActivityNavigator.startActivity(targetActivity);
            BaseLaunchActivity.this.finish();
        }
    }
}
