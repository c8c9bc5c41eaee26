/*
 * Reuses NursePayActivity's whole payment flow for a consultation, changing only the title, the
 * fee and time texts, and how the order is put on the request.
 */
package dranodor.ui.activity.consult;

import android.os.Bundle;

import com.library.baseui.utils.string.IntentActionParser;

import dranodor.net.req.nurse.OrderReq;
import dranodor.ui.activity.nurse.NursePayActivity;

/**
 * 问诊支付: arg0 问诊类型, arg1 问诊 id, arg2 费用（分）, arg3 等待支付的秒数；支付成功后关闭
 */
public class PayConsultActivity extends NursePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "支付");
        int fee = IntentActionParser.parseInt(getStringArg("arg2"), 0);
        // Seconds become whole minutes by integer division: "900" gives 15, "125" gives 2, and
        // unparsable text gives 0.
        int minutes = IntentActionParser.parseInt(getStringArg("arg3"), 0) / 60;
        // arg2 is in fen: 1250 shows 咨询费：12.50元.
        setPatNum(String.format("咨询费：%.2f元", fee / 100.0));
        showHint(String.format("请在%d分钟内完成支付", minutes));
    }

    @Override
    protected void setOrder(OrderReq req) {
        // Sets the service name and takes the order id from arg1; unlike the parent, no hospital
        // branch is ever taken.
        req.service = "smarthos.consult.pay";
        req.setOrderId(getStringArg("arg1"));
    }
}
