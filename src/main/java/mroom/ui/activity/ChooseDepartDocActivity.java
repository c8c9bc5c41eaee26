/*
 * Summary screen that reads the ChooseDepartParams bean extra and shows the patient name, card
 * number, prescribing mode and delivery choice as one block of text. patType "1" shows as proxy
 * prescribing and any other value, null included, as self. An empty or null expressAddrId shows
 * pick-up at the hospital instead of the address.
 */
package mroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import modulebase.ui.base.BaseActivity;
import mroom.R;
import mroom.ui.bean.ChooseDepartParams;

/**
 * 在线续方：确认就诊人、开药方式和配送信息；参数 ChooseDepartParams
 */
public class ChooseDepartDocActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_text);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择科室医生");
        // Throws if the bean extra or its patRes is missing, so callers must pass both.
        ChooseDepartParams params = (ChooseDepartParams) getObjectExtra("bean");
        String text = "就诊人：" + params.patRes.commpatName
                + "\n就诊卡：" + params.patRes.getOptionKh()
                + "\n开药方式：" + ("1".equals(params.patType) ? "代开药" : "本人开药");
        if (!TextUtils.isEmpty(params.expressAddrId)) {
            text += "\n配送：" + params.expressName + " " + params.expressMobile + " " + params.expressAddress;
        } else {
            text += "\n配送：到院自取";
        }
        ((TextView) findViewById(R.id.tv_text)).setText(text);
    }
}
