package dranodor.ui.activity.consult;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.utils.string.IntentActionParser;

import dranodor.R;
import modulebase.ui.base.BaseActivity;

/**
 * 问诊支付: arg0 问诊类型, arg1 问诊 id, arg2 费用（分）, arg3 等待支付的秒数
 */
public class PayConsultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView feeTv = new TextView(this);
        feeTv.setPadding(48, 48, 48, 48);
        setContentView(feeTv, R.layout.mbase_action_bar, false);
        setBarColor();
        setBarBack();
        setBarTvText(1, "支付");
        int fee = IntentActionParser.parseInt(getStringArg("arg2"), 0);
        int minutes = IntentActionParser.parseInt(getStringArg("arg3"), 0) / 60;
        feeTv.setText(String.format("咨询费：%.2f元\n请在%d分钟内完成支付", fee / 100.0, minutes));
    }
}
