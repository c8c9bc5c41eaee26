/*
 * Screen that only sets up the shared plain layout, bar colour, back button and its title.
 */
package dranodor.ui.activity;

import android.os.Bundle;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 健康资讯: shows its bar title only.
 */
public class HealthInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start_activity_plain is shared by several of these screens.
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "健康资讯");
    }
}
