/*
 * Shows a consumable's name from arg0 and its id from arg1 as two lines of text, using the same
 * text layout as the order details screen. Nothing is requested from the network.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.widget.TextView;

import modulebase.ui.base.BaseActivity;
import dranodor.R;

/**
 * 耗材详情：arg0 为耗材名称，arg1 为耗材 id
 */
public class ToolDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_text);
        setBarColor();
        setBarBack();
        setBarTvText(1, "耗材详情");
        ((TextView) findViewById(R.id.tv_details)).setText(getStringArg("arg0") + "\n编号：" + getStringArg("arg1"));
    }
}
