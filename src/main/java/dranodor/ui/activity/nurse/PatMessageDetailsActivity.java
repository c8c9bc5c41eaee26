/*
 * Displays the string passed under the "consultId" argument as the page's only text, beneath the
 * 消息详情 title. Nothing is loaded from the network.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.widget.TextView;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 消息详情: shows its bar title and the message it is handed.
 */
public class PatMessageDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "消息详情");
        ((TextView) findViewById(R.id.plain_args_tv)).setText(getStringArg("consultId"));
    }
}
