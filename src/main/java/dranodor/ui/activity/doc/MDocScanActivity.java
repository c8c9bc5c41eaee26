package dranodor.ui.activity.doc;

import android.os.Bundle;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 扫一扫: the screen in its plainest form, its bar title.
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
