/*
 * Fetches and shows the tracking of one order, whose number arrives as arg0, as soon as the screen
 * opens. The carrier and tracking number fill one line, and each trace becomes a "time  content"
 * line in a single text view. Failures only show a toast.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.LogisticsApi;
import com.example.mdrugs.net.req.DrugDetailsReq;
import com.example.mdrugs.net.res.DrugQueryLogisticsRes;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;

/**
 * 物流信息：arg0 订单号
 */
public class DrugQueryLogisticsActivity extends BaseActivity {
    private TextView companyText, tracesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_query_logistics);
        setBarColor();
        setBarBack();
        setBarTvText(1, "物流信息");
        companyText = findViewById(R.id.tv_company);
        tracesText = findViewById(R.id.tv_traces);
        LogisticsApi api = new LogisticsApi(this);
        DrugDetailsReq req = api.getRequest();
        req.setLoginUserId(application.getUserPat().id);
        req.setOrderNumber(getStringArg("arg0"));
        api.setListener(new LogisticsApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                DrugQueryLogisticsRes res = (DrugQueryLogisticsRes) result;
                // A non-zero code or a missing obj leaves both views unchanged apart from the
                // toast.
                if (res.getCode() != 0 || res.getObj() == null) {
                    ToastUtil.showToast(res.getMsg());
                    return;
                }
                DrugQueryLogisticsRes.Logistics logistics = res.getObj();
                // The carrier and the number are separated by two spaces, as in "X  123".
                companyText.setText(logistics.expressCompany + "  " + logistics.expressNo);
                StringBuilder traces = new StringBuilder();
                // The null check sits in the loop condition, so missing traces give an empty text
                // rather than an exception. Two traces, for example, give two lines, each ending
                // in a newline.
                for (int i = 0; logistics.traces != null && i < logistics.traces.size(); i++) {
                    traces.append(logistics.traces.get(i).time).append("  ").append(logistics.traces.get(i).content).append("\n");
                }
                tracesText.setText(traces.toString());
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
