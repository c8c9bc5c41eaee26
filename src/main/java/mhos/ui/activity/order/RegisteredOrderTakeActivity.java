/*
 * Reuses the registration order list as the appointment pickup list, changing only the title and
 * the list request arguments.
 */
package mhos.ui.activity.order;

import android.os.Bundle;

import modulebase.net.res.pat.UserPat;

/**
 * 用途：预约取号订单
 */
@SuppressWarnings("All")
public class RegisteredOrderTakeActivity extends RegisteredOrderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "预约取号");
    }

    //初始化数据
    @Override
    protected void initData() {
        UserPat userPat = application.getUserPat();
        // Passes the fixed code "1100000020" together with the current patient's id.
        orderListRequest.setData("1100000020", userPat.id);
    }

}
