/*
 * Screen that only sets up the shared plain layout, bar colour, back button and its title.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 服务机构: shows its bar title only.
 */
public class MServiceOrganizationListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same shared plain layout as the other title-only screens.
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "服务机构");
    }
}
