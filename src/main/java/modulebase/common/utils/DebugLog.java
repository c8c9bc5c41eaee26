/*
 * Writes debug-level log lines. String.valueOf turns a null message into "null" instead of
 * failing, and the one-argument form uses a fixed tag.
 */
package modulebase.common.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
