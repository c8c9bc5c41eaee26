/*
 * Confirms a submitted order that awaits pharmacist review; a tap on the orders link opens the
 * drug order list, and other clicks go to the base class.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;

import com.example.mdrugs.R;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.base.BaseActivity;

/**
 * OTC订单提交成功，等待药师审核
 */
public class OtcActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_otc);
        setBarColor();
        setBarBack();
        setBarTvText(1, "提交成功");
        findViewById(R.id.tv_orders).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.tv_orders) {
            ActivityNavigator.startActivity(DrugOrderListActivity.class);
            // Finishing here removes this confirmation screen, so going back from the order list
            // does not land on it again.
            finish();
        } else {
            super.onViewClick(id);
        }
    }
}
