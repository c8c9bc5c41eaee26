/*
 * Activity that receives a payment result through WxPayManager, passes it on as a PayBackEvent
 * together with PayActivity, and then closes; it sets no layout of its own.
 */
package com.jalmevo.wanjiarui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pay.wx.WxPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import modulebase.ui.activity.PayActivity;
import modulebase.ui.event.PayBackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：微信支付完回到这里，结果码（0 成功，-1 失败，-2 取消）作为 PayBackEvent 发给支付页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When WxPayManager does not handle the launch intent, nothing will arrive, so the
        // activity closes at once.
        if (!WxPayManager.getInstance().handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent before it is handled.
        setIntent(intent);
        WxPayManager.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayBackEvent event = new PayBackEvent();
        event.code = resp.errCode;
        event.addClasses(PayActivity.class);
        EventBus.getDefault().post(event);
        // The activity closes only after the result has been posted.
        finish();
    }
}
