/*
 * Sets the plain layout, bar color, back button and title; it reads no extras, handles no clicks
 * and sends no requests.
 */
package maccount.ui.activity.account;

import android.os.Bundle;

import maccount.R;
import modulebase.ui.base.BaseActivity;

/**
 * 完善身份证号: shows its bar title only.
 */
public class MAccountCardEditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "完善身份证号");
    }
}
