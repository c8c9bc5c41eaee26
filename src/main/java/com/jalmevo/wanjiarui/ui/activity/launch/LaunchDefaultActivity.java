/*
 * Launch screen with no layout of its own. It runs the shared setup and the delayed move to the
 * main screen.
 */
package com.jalmevo.wanjiarui.ui.activity.launch;

import android.os.Bundle;

public class LaunchDefaultActivity extends BaseLaunchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAndDelayNavigate();
    }
}
