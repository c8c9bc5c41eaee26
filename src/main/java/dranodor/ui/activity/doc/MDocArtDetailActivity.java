/*
 * Screen with the plain layout, a back button and its title, showing the arg0 text as given in
 * plain_args_tv.
 */
package dranodor.ui.activity.doc;

import android.os.Bundle;
import android.widget.TextView;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 文章详情: shows its bar title and the text it is handed.
 */
public class MDocArtDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain plain_args_tv, or setText below hits a null view.
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "文章详情");
        ((TextView) findViewById(R.id.plain_args_tv)).setText(getStringArg("arg0"));
    }
}
