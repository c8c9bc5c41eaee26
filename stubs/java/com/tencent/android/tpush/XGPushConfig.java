/* Stand-in for the Tencent XG push SDK (no push cloud here): the settings the app calls. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug, otherPush;

    public static void enableDebug(Context context, boolean on) {
        debug = on;
    }

    public static void enableOtherPush(Context context, boolean on) {
        otherPush = on;
    }
}
