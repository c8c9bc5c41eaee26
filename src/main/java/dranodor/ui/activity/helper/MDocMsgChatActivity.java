/*
 * Shows a plain screen on the shared start layout. onCreate sets the bar colour, the back button
 * and the title, then puts the arg0 string from the launcher into the layout's single text view.
 */
package dranodor.ui.activity.helper;

import android.os.Bundle;
import android.widget.TextView;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 在线咨询: shows its bar title and the text it is handed.
 */
public class MDocMsgChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "在线咨询");
        ((TextView) findViewById(R.id.plain_args_tv)).setText(getStringArg("arg0"));
    }
}
