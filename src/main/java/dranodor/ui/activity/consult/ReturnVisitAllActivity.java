/*
 * Screen that only sets up the shared plain layout, bar colour, back button and its title.
 */
package dranodor.ui.activity.consult;

import android.os.Bundle;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 视频复诊: shows its bar title only.
 */
public class ReturnVisitAllActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same shared plain layout as the other title-only screens.
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "视频复诊");
    }
}
