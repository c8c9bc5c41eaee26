/* Stand-in for the Tencent IM SDK (needs Tencent's cloud): the plain callback. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
