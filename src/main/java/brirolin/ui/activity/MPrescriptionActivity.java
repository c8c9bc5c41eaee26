/*
 * Applies its layout, then configures the bar through inherited helpers: setBarColor, setBarBack,
 * and setBarTvText for two labels, the second with an extra int.
 */
package brirolin.ui.activity;

import android.os.Bundle;

import brirolin.R;
import modulebase.ui.base.BaseActivity;

/**
 * 处方单
 */

public class MPrescriptionActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_mprescription);
        setBarColor();
        setBarBack();
        setBarTvText(1,"开处方");
        setBarTvText(2,0xFF00A5B1,"处方记录");
    }

}
