/*
 * Shows a bar-only screen on the shared plain start layout. onCreate sets the colour, the back
 * button and a fixed title, and it loads no data.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 医院新闻: shows its bar title only.
 */
public class MDocHosNewsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "医院新闻");
    }
}
