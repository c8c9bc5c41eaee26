/*
 * Keeps one IWXAPI handle in a lazily created singleton, so pay requests and the result activity
 * use the same instance. api is set only by init, so setActive and sendPayReq need init to have
 * run first; handleIntent alone returns false while api is null.
 */
package com.pay.wx;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：init 连上微信，setActive 向微信注册（或注销）本应用，sendPayReq 拉起支付；
 * 支付结果由微信交给应用的 wxapi.WXPayEntryActivity，它经 handleIntent 取出
 */
public class WxPayManager {
    private static WxPayManager instance;
    private IWXAPI api;
    private String appId;

    public static synchronized WxPayManager getInstance() {
        if (instance == null) instance = new WxPayManager();
        return instance;
    }

    public void init(Activity activity, String appId) {
        this.appId = appId;
        // The application context goes to the long-lived handle instead of the activity.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
    }

    public void setActive(boolean active) {
        if (active) api.registerApp(appId);
        else api.unregisterApp();
    }

    public void sendPayReq(PayReq req) {
        api.sendReq(req);
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api != null && api.handleIntent(intent, handler);
    }
}
