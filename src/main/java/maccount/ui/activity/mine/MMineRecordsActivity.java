/*
 * Opens a screen on the shared plain layout with a coloured bar, a back button and the title 健康档案,
 * and loads nothing else.
 */
package maccount.ui.activity.mine;

import android.os.Bundle;

import maccount.R;
import modulebase.ui.base.BaseActivity;

/**
 * 健康档案: shows its bar title only.
 */
public class MMineRecordsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "健康档案");
    }
}
