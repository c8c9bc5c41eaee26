/*
 * Loads one support order and shows it as a single multi-line text. onCreate builds an
 * OrderDetailsRequest using the id from the arg0 argument, registers a listener, starts the
 * request and shows a loading indicator. Both listener paths hide that indicator. A nonzero code
 * or a failed call ends in a toast and leaves the text empty.
 */
package com.elvitec.pat.msupportworker.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvitec.pat.msupportworker.R;
import com.elvitec.pat.msupportworker.net.manager.OrderDetailsRequest;
import com.elvitec.pat.msupportworker.net.manager.SupportBaseRequest;
import com.elvitec.pat.msupportworker.net.res.GetOrderListRes;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;

/**
 * 订单详情：arg0 为订单id
 */
public class SupportOrderDetailsActivity extends BaseActivity {

    private TextView detailsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_order_details);
        setBarColor();
        setBarBack();
        setBarTvText(1, "订单详情");
        detailsView = findViewById(R.id.order_details_tv);
        OrderDetailsRequest request = new OrderDetailsRequest(this);
        request.setOrderId(getStringArg("arg0"));
        request.setOnResultListener(new SupportBaseRequest.ResultListener() {
            @Override
            public void onSuccess(Object t) {
                hideLoading();
                GetOrderListRes res = (GetOrderListRes) t;
                // Only code 0 counts as success; any other code shows the server's msg and stops
                // there.
                if (res.code != 0) {
                    ToastUtil.showToast(res.msg);
                    return;
                }
                GetOrderListRes.SupportOrderDetails order = res.obj;
                // The due date is shown when present; an empty or null expectDateStr falls back to
                // serviceTime.
                String time = TextUtils.isEmpty(order.expectDateStr) ? order.serviceTime : order.expectDateStr;
                detailsView.setText("订单号：" + order.id
                        + "\n服务：" + order.serviceName
                        + "\n状态：" + order.orderStatusName
                        + "\n金额：￥" + order.orderPrice
                        + "\n时长：" + order.month
                        + "\n时间：" + time
                        + "\n被护理人：" + order.patientName
                        + "\n地址：" + order.completeAddress
                        + "\n备注：" + order.remark);
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                ToastUtil.showToast(msg);
            }
        });
        request.doRequest();
        // The indicator stays visible until one of the two listener paths calls hideLoading.
        showLoading();
    }
}
