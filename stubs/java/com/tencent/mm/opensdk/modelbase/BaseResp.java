/* Stand-in for the WeChat open SDK's BaseResp: WeChat's answer, errCode 0 ok, -1 failed, -2 cancelled. */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
