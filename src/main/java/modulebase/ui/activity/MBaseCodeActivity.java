/*
 * Screen that draws the arg0 string as a 900 by 300 barcode bitmap and prints the same string
 * underneath it.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.base.BaseActivity;
import modulebase.utils.image.BarcodeUtil;

/**
 * 放大显示条形码：arg0 为条码内容
 */
public class MBaseCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_code);
        setBarColor();
        setBarBack();
        setBarTvText(1, "条形码");
        String code = getStringArg("arg0");
        ((ImageView) findViewById(R.id.code_iv)).setImageBitmap(BarcodeUtil.createBarcode(this, code, 900, 300, false));
        ((TextView) findViewById(R.id.code_tv)).setText(code);
    }
}
