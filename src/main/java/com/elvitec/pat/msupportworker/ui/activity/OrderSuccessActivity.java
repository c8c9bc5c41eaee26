/*
 * Shows the booking-success screen for an order passed as the "bean" extra and offers two ways
 * out. One opens SupportOrderDetailsActivity for this order's id; the other starts the main
 * activity, which the application resolves by name.
 */
package com.elvitec.pat.msupportworker.ui.activity;

import android.os.Bundle;

import com.elvitec.pat.msupportworker.R;
import com.elvitec.pat.msupportworker.net.res.GetOrderListRes;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.base.BaseActivity;

/**
 * 预定成功
 *
 * @ClassName: OrderSuccessActivity
 */

public class OrderSuccessActivity extends BaseActivity {

    /**
     * Read in onCreate; only its id is used, when the details button is tapped.
     */
    private GetOrderListRes.SupportOrderDetails orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        orderDetails = (GetOrderListRes.SupportOrderDetails) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "预约详情");
        findViewById(R.id.tv_back_home).setOnClickListener(this);
        findViewById(R.id.tv_details).setOnClickListener(this);

    }

    @Override
    protected void onViewClick(int viewId) {
        if (viewId == R.id.tv_details) {
            // The id is passed wrapped in a one-element String array.
            ActivityNavigator.startActivity(SupportOrderDetailsActivity.class, new String[]{orderDetails.id});
        } else if (viewId == R.id.tv_back_home) {
            ActivityNavigator.startActivity(application.getActivityClass("MainActivity"));
        } else {
            super.onViewClick(viewId);
        }
    }

}
