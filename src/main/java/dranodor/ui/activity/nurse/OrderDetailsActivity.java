/*
 * Shows one order, passed as the serialized "bean" extra, as a single text block. Service item,
 * patient, visit time, address, status and amount paid each take one line.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.widget.TextView;

import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.res.nurse.GetOrderListRes.OrderList.SunOrderList;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_text);
        setBarColor();
        setBarBack();
        setBarTvText(1, "订单详情");
        // The extra must be present, because its getters are called directly to build the text.
        SunOrderList order = (SunOrderList) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_details)).setText("服务项目：" + order.getServiceName()
                + "\n患者：" + order.getPatientName()
                + "\n服务时间：" + order.getDoorDate()
                + "\n服务地址：" + order.getServiceAddress()
                + "\n订单状态：" + order.getStatusName()
                + "\n实付金额：￥" + order.getActualPayableChange());
    }
}
