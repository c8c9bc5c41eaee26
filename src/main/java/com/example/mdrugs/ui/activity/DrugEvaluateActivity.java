/*
 * Lets the user rate an order with stars and text, and sends that evaluation for the order
 * received as the "bean" extra. On success it posts a LoginEvent, which the order list takes as a
 * signal to reload, and closes.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.DrugEvaluateApi;
import com.example.mdrugs.net.req.DrugEvaluateReq;
import com.example.mdrugs.net.res.DrugAllEvaluationRes;
import com.example.mdrugs.net.res.DrugSubmitOrderRes;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价订单："bean" 为订单
 */
public class DrugEvaluateActivity extends BaseActivity {
    private DrugSubmitOrderRes.DrugSubmitOrderDetails order;
    private RatingBar ratingBar;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_evaluate);
        setBarColor();
        setBarBack();
        setBarTvText(1, "评价");
        // The caller must supply the order under "bean", because submit reads its order number.
        order = (DrugSubmitOrderRes.DrugSubmitOrderDetails) getIntent().getSerializableExtra("bean");
        ratingBar = findViewById(R.id.rb_star);
        contentEdit = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_submit) {
            super.onViewClick(id);
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // Text is trimmed first, so blank or whitespace-only text is refused before any request is
        // made.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请填写评价内容");
            return;
        }
        DrugEvaluateApi api = new DrugEvaluateApi(this);
        DrugEvaluateReq req = api.getRequest();
        req.loginUserId = application.getUserPat().id;
        req.orderNumber = order.getOrderNumber();
        // The rating is cut down to an int, so 3.5 stars are sent as 3.
        req.star = (int) ratingBar.getRating();
        req.content = content;
        api.setListener(new DrugEvaluateApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The reply's message is shown whether or not its code is 0; only code 0 closes
                // the screen.
                DrugAllEvaluationRes res = (DrugAllEvaluationRes) result;
                ToastUtil.showToast(res.getMsg());
                if (res.getCode() == 0) {
                    // LoginEvent works as a general refresh signal: DrugOrderListActivity reloads
                    // from page 1 when it gets one.
                    EventBus.getDefault().post(new LoginEvent());
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
        showLoading();
    }
}
