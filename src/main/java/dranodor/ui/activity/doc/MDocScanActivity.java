/*
 * Screen that only sets up the shared plain layout, bar colour, back button and its title.
 */
package dranodor.ui.activity.doc;

import android.os.Bundle;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 扫一扫: shows its bar title only.
 */
public class MDocScanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "扫一扫");
    }
}
