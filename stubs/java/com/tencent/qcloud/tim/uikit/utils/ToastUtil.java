/* Stand-in for Tencent's TUIKit: its toast helper. */
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKitImpl;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        if (TUIKitImpl.getContext() == null) return;
        // Shows the toast on the calling thread, where TUIKit's helper first posts it to the main
        // thread.
        Toast.makeText(TUIKitImpl.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
