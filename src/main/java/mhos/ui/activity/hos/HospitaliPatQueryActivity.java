/*
 * Opens a plain screen titled 住院查询 that prints the arg0 string extra and loads nothing else.
 */
package mhos.ui.activity.hos;

import android.os.Bundle;
import android.widget.TextView;

import mhos.R;
import modulebase.ui.base.BaseActivity;

/**
 * 住院查询: shows its bar title and the text it is handed.
 */
public class HospitaliPatQueryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "住院查询");
        ((TextView) findViewById(R.id.plain_args_tv)).setText(getStringArg("arg0"));
    }
}
