/*
 * Shows one drug's details for the id passed as arg0 and offers four actions: view all
 * evaluations, open the cart, add one unit to the cart, or buy one unit at once. onCreate binds
 * the views, routes their clicks to onViewClick and starts loadDetails, whose reply fills in the
 * name, spec, price and evaluation count. Every network call follows the same order: build the
 * API, fill its request, attach a listener, send, then show the loading view, which each callback
 * hides again. Buy now hands the server's confirm-order data to ConfirmOrderActivity.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.BuyNowTask;
import com.example.mdrugs.net.api.DrugAddToCenterApi;
import com.example.mdrugs.net.api.DrugDetailsApi;
import com.example.mdrugs.net.req.DrugAddToCenterReq;
import com.example.mdrugs.net.req.DrugBuyNowReq;
import com.example.mdrugs.net.res.ConfirmOrderRes;
import com.example.mdrugs.net.res.DrugAddToCenterRes;
import com.example.mdrugs.net.res.DrugDetailsRes;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;

/**
 * 药品详情：arg0 药品id；加入购物车、立即购买、查看全部评价
 */
public class DrugDetailsActivity extends BaseActivity {
    private String drugId;
    private TextView nameText, specText, priceText, evaluationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_details);
        setBarColor();
        setBarBack();
        setBarTvText(1, "药品详情");
        // drugId stays fixed for the life of the screen and is reused by every request and by the
        // evaluations screen.
        drugId = getStringArg("arg0");
        nameText = findViewById(R.id.tv_name);
        specText = findViewById(R.id.tv_spec);
        priceText = findViewById(R.id.tv_price);
        evaluationText = findViewById(R.id.tv_evaluation);
        // Each registered view's clicks are handled by id in onViewClick.
        evaluationText.setOnClickListener(this);
        findViewById(R.id.tv_add_cart).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        findViewById(R.id.tv_cart).setOnClickListener(this);
        loadDetails();
    }

    private void loadDetails() {
        DrugDetailsApi api = new DrugDetailsApi(this);
        api.getRequest().setDrugId(drugId);
        api.setListener(new DrugDetailsApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                DrugDetailsRes res = (DrugDetailsRes) result;
                // A non-zero code or a missing obj counts as failure: the server message is shown
                // and the text views are left unchanged.
                if (res.getCode() != 0 || res.getObj() == null) {
                    ToastUtil.showToast(res.getMsg());
                    return;
                }
                DrugDetailsRes.DetailsRes.DrugDetails drug = res.getObj().drug;
                nameText.setText(drug.drugName + (drug.otcFlag ? " [OTC]" : ""));
                specText.setText(drug.spec);
                priceText.setText("￥" + drug.strPrice);
                // A missing evaluate block shows a count of 0, as in "商品评价(0)", instead of failing
                // on null.
                evaluationText.setText("商品评价(" + (res.getObj().evaluate == null ? 0 : res.getObj().evaluate.total) + ")");
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
        // showLoading follows doRequest, and both the success and the error callback hide it
        // again.
        showLoading();
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.tv_evaluation) {
            ActivityNavigator.startActivity(DrugAllEvaluationActivity.class, drugId);
        } else if (id == R.id.tv_cart) {
            ActivityNavigator.startActivity(ShoppingCenterActivity.class);
        } else if (id == R.id.tv_add_cart) {
            DrugAddToCenterApi api = new DrugAddToCenterApi(this);
            DrugAddToCenterReq req = api.getRequest();
            // Each tap adds exactly one unit, with operation type "1".
            req.setAmout(1);
            req.setOperType("1");
            // The logged-in user is read at tap time, so getUserPat() must return a user here.
            req.setLoginUserId(application.getUserPat().id);
            req.setDrugId(drugId);
            api.setListener(new DrugAddToCenterApi.ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    DrugAddToCenterRes res = (DrugAddToCenterRes) result;
                    // Success only shows a toast; nothing else on this screen changes.
                    ToastUtil.showToast(res.getCode() == 0 ? "加入购物车成功" : res.getMsg());
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ToastUtil.showToast(error);
                }
            });
            api.doRequest();
            showLoading();
        } else if (id == R.id.tv_buy) {
            BuyNowTask task = new BuyNowTask(this);
            DrugBuyNowReq req = task.getRequest();
            // Buy now always orders one unit of this drug, without going through the cart.
            req.setAmout(1);
            req.setLoginUserId(application.getUserPat().id);
            req.setDrugId(drugId);
            task.setListener(new BuyNowTask.ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    ConfirmOrderRes res = (ConfirmOrderRes) result;
                    if (res.getCode() == 0) {
                        // The confirm-order obj is passed on together with the extra argument "2";
                        // on a non-zero code the screen stays here and shows the message.
                        ActivityNavigator.startActivity(ConfirmOrderActivity.class, res.getObj(), "2");
                    } else {
                        ToastUtil.showToast(res.getMsg());
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ToastUtil.showToast(error);
                }
            });
            task.doRequest();
            showLoading();
        } else {
            // Any other id falls through to BaseActivity's handling.
            super.onViewClick(id);
        }
    }
}
