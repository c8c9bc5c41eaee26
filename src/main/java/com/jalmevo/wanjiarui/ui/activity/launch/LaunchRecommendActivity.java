/*
 * Launch screen that shows the stored launch image while the shared setup runs, then moves to the
 * main screen one second later. LaunchActivity and PopActivity open it only when that image file
 * exists.
 */
package com.jalmevo.wanjiarui.ui.activity.launch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalmevo.wanjiarui.R;

import modulebase.utils.image.BitmapUtil;
import modulebase.utils.common.LaunchImageUtil;

public class LaunchRecommendActivity extends BaseLaunchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_recommen);
        ImageView imageView = findViewById(R.id.iv);
        // Loads from the same path whose existence LaunchActivity and PopActivity check before
        // opening this screen.
        Bitmap bitmap = BitmapUtil.getBitmap(LaunchImageUtil.getImagePath());
        imageView.setImageBitmap(bitmap);
        initAndDelayNavigate();
    }
}
